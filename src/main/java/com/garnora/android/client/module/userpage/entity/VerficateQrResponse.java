package com.garnora.android.client.module.userpage.entity;

import java.io.Serializable;

/**
 * Serializable QR record with its code, store, order and user ids, status, and begin, over,
 * consume, create and update times, all held as strings.
 */
public class VerficateQrResponse implements Serializable{

    public String id;
    public String beginTime;
    public String orderId;
    public String overTime;
    public String consumeTime;
    public String qrCode;
    public String createTime;
    public String storeId;
    public String timeRestricted;
    public String commodityDetailId;
    public String updateTime;
    public String status;
    public String userId;
}
