/*
 * Groups three lists, regions, distances and services, with each service nesting its commodity
 * details. Every nested type is serializable, so the whole tree can be passed along as one object.
 */
package com.garnora.android.client.module.mallpage.entity.response;

import java.io.Serializable;
import java.util.List;

public class StoreServiceCondition implements Serializable {

    public List<Region> regions;
    public List<Distance> distances;
    public List<Service> services;


    /**
     * A region row with its parent link, depth, code, coordinates and flags, all held as strings.
     */
    public static class Region implements Serializable {

        public String id;
        public String parentId;
        public String name;
        public String depth;
        public String code;
        public String latitude;
        public String longitude;
        public String display;
        public String initial;
        public String hot;
        public String status;
        public String used;
        public String createTime;
        public String updateTime;
        public String operatorId;
    }

    public static class Distance implements Serializable {

        public String id;
        public String distance;
    }

    /**
     * A service by id and name, with the commodity details listed under it.
     */
    public static class Service implements Serializable {

        public String id;
        public String name;
        public List<CommodityDetail> commodityDetailDTOList;
    }

    /**
     * Only the id and specification of a commodity detail are kept here.
     */
    public static class CommodityDetail implements Serializable{
        public  String id;
        public  String specification;

    }
}
