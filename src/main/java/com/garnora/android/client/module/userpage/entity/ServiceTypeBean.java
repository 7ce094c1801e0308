package com.garnora.android.client.module.userpage.entity;

import java.io.Serializable;

/**
 * Serializable pair of a service name and its id.
 */
public class ServiceTypeBean implements Serializable{
    public String serviceName;
    public String serviceId;
}
