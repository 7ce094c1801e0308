package com.garnora.android.client.module.commoditypage.entity;

import java.io.Serializable;
import java.util.List;

public class CommodityRightItem implements Serializable {

    public String id;
    public String name;
    public String code;
    public List<ChildrenBean> children;

    /**
     * ChildrenBean is Serializable, so a parent whose children list holds elements can be
     * serialized along with them.
     */
    public static class ChildrenBean implements Serializable {

        public String id;
        public String name;
        public String code;
        public String pictureUrl;
    }

}
