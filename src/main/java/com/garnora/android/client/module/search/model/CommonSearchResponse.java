/*
 * Holds the nearby search result. Stores and commodities come in separate groups, and each group
 * has its own showMore string and list.
 */
package com.garnora.android.client.module.search.model;

import com.garnora.android.client.model.StoresBean;

import java.util.List;

/**
 * @description: 首页附近搜索返回实体
 */

public class CommonSearchResponse {

    public StoreBean stores;
    public CommityBean commodities;

    public static class StoreBean {

        public String showMore;
        public List<StoresBean> list;

    }

    public static class CommityBean {

        public String showMore;
        public List<Good> list;
    }

    /**
     * One commodity in the nearby result. Every field is a string, including amount and price, and
     * picturUrl keeps its spelling as declared.
     */
    public static class Good {

        public String amount;
        public String color;
        public String id;
        public String name;
        public String picturUrl;
        public String price;
        public String shellId;
        public String specification;

    }
}
