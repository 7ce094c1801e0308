package com.garnora.android.client.module.commoditypage.entity;

import java.io.Serializable;
import java.util.List;

public class CommodityRightItem implements Serializable {

    public String id;
    public String name;
    public String code;
    public List<ChildrenBean> children;

    /**
     * ChildrenBean is not Serializable, so serializing a parent whose children list holds any
     * element throws NotSerializableException.
     */
    public static class ChildrenBean {

        public String id;
        public String name;
        public String code;
        public String pictureUrl;
    }

}
