/*
 * Request body asking for a device's trace on one date, given as the imei plus year, month and day
 * strings.
 */
package com.garnora.android.client.module.device.entity;

import com.garnora.android.client.model.ModelJsonRequest;

public class DeviceTraceRequest extends ModelJsonRequest {

    public String imei;
    public String year;
    public String month;
    public String day;

}
