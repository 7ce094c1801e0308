/*
 * Holder pairing a device IMEI with a user ID, used as the result type of the fragment's IMEI
 * request.
 */
package com.garnora.android.client.module.device.entity;

import com.garnora.android.client.base.BaseModle;

public class ImeiBean extends BaseModle {
    public String imei;
    public String userId;
}
