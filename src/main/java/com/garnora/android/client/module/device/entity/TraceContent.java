/*
 * One point of a device trace, with latitude and longitude kept as strings, as produced by
 * DeviceTraceResponse.getContent.
 */
package com.garnora.android.client.module.device.entity;

import com.garnora.android.client.base.BaseModle;

public class TraceContent extends BaseModle {

    public String latitude;
    public String longitude;
}
