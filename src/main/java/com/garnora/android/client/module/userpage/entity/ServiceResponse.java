/*
 * Serializable list of services for a city, district and type code, with one InnerServiceBean per
 * entry.
 */
package com.garnora.android.client.module.userpage.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceResponse implements Serializable {

    public String city;
    public String typeCode;
    public String district;
    public List<InnerServiceBean> list;

    /**
     * Each entry ties a service and package to its store's name, address and coordinates, with
     * coordinates and times held as strings.
     */
    public static class InnerServiceBean implements Serializable {

        public String latitude;
        public String province;
        public String beginTime;
        public String storeName;
        public String id;
        public String serviceId;
        public String packageId;
        public String content;
        public String longtitude;
        public String overTime;
        public String timeRestricted;
        public String serviceName;
        public String city;
        public String district;
        public String typeCode;
        public String pictureUrl;
        public String address;
        public String status;
    }
}
