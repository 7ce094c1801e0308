/*
 * Last reported device fix, with latitude, longitude, time, angle and speed all kept as strings.
 */
package com.garnora.android.client.module.device.entity;

import com.garnora.android.client.base.BaseModle;

public class LastPositionResponse extends BaseModle {

    public String latitude;
    public String longitude;
    public String time;
    public String angle;
    public String speed;
}
