/*
 * Serializable record of one service name and its list of service entries, each with store name,
 * times, status and ids.
 */
package com.garnora.android.client.module.userpage.entity;

import java.io.Serializable;
import java.util.List;

public class PackageLogBean implements Serializable{

    public String serviceName;
    public List<ServiceDetail> serviceDetails;

    /**
     * Declared as a non-static inner class, so each ServiceDetail keeps a reference to an
     * enclosing PackageLogBean.
     */
    public class ServiceDetail implements Serializable{
        public String storeName;
        public String serviceTime;
        public String packageId;
        public String status;
        public String overTime;
        public String timeRestricted;
        public String servicePicUrl;
        public String serviceDetailId;
        public String serviceName;
    }
}
