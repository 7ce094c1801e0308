package com.garnora.android.client.module.userpage.entity;

/**
 * Event object pairing a service id with a package id, both set by the constructor.
 */
public class ServiceUnAvailableEvent {
    public String serviceId;
    public String packageId;

    public ServiceUnAvailableEvent(String serviceId, String packageId) {
        this.serviceId = serviceId;
        this.packageId = packageId;
    }
}
