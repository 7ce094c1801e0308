/*
 * Serializable package response with package id, name and status plus a list of PackageItem
 * entries. Every field is a String, counts and times included, so callers parse numbers and dates
 * themselves.
 */
package com.garnora.android.client.module.userpage.entity;

import java.io.Serializable;
import java.util.List;

public class PackageResponse implements Serializable {

    public String packageId;
    public String packageName;
    public String packageStatus;
    public List<PackageItem> list;

    /**
     * A static nested class, so items can be built without an outer PackageResponse; each item
     * repeats the package id, name and status next to its own commodity, usage-count and time
     * fields.
     */
    public static class PackageItem implements Serializable {

        public String id;
        public String createTime;
        public String updateTime;
        public String operatorId;
        public String userId;
        public String packageId;
        public String commodityDetailId;
        public String commodityDetailName;
        public String beginTime;
        public String city;
        public String district;
        public String overTime;
        public String content;
        public String useCount;
        public String count;
        public String commodityBomId;
        public String typeCode;
        public String commodityName;
        public String commodityPicUrl;
        public String timeRestricted;
        public String serviceId;
        public String status;
        public String packageName;
        public String packageStatus;
        public String packageCount;
    }
}
