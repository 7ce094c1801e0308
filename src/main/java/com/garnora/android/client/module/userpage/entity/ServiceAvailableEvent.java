/*
 * Event object pairing a service id with a package id, both set by the constructor.
 */
package com.garnora.android.client.module.userpage.entity;

public class ServiceAvailableEvent {
    public String serviceId;
    public String packageId;

    public ServiceAvailableEvent(String serviceId, String packageId) {
        this.serviceId = serviceId;
        this.packageId = packageId;
    }
}
