/*
 * Coupon read from JSON: validity window, texts, status and discount values, all kept as strings,
 * including present and overlay.
 */
package com.garnora.android.client.model;

public class CouponBean implements ModelJsonDataRequest {
    public String id;
    public String beginTime;
    public String overTime;
    public String title;
    public String description;
    public String timeRestricted;
    public String status;
    public String amount;
    public String discountType;
    public String discount;
    //赠送商品
    public String present;
    //可叠加
    public String overlay;

}
