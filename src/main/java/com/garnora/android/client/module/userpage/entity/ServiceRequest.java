package com.garnora.android.client.module.userpage.entity;

import com.garnora.android.client.chbase.model.BaseRequest;

/**
 * Request adding a status, a package id and a service id to BaseRequest's fields.
 */
public class ServiceRequest extends BaseRequest {
    public String status;
    public String packageId;
    public String serviceId;
}
