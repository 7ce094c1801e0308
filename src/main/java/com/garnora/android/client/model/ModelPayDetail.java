package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * Payment order returned by the pay calls: the order, its pay mode, the fields the IPS payment
 * request is built from and the WeChat pay request fields (appId ... sign, for PayReq). All values
 * are text.
 */
public class ModelPayDetail implements Serializable {

    private String orderId;
    private String payMode;
    private String tranAmt;
    private String requestTime;
    private String productName;
    private String orderDesc;
    private String ordPerVal;
    private String merNoticeUrl;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getOrdPerVal() {
        return ordPerVal;
    }

    public String getMerNoticeUrl() {
        return merNoticeUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
