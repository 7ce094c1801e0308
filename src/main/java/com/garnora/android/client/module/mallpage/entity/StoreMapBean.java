/*
 * Describes one store: its identity and parent, region and address parts, coordinates, contact
 * person and phone, opening and closing times, status and audit times, plus display data such as
 * picture, score, activity, coupon, distance and counts.
 */
package com.garnora.android.client.module.mallpage.entity;

import java.io.Serializable;

public class StoreMapBean implements Serializable {

    public String id;
    public String parentId;
    public String number;
    public String name;
    public String regionId;
    public String province;
    public String city;
    public String district;
    public String address;
    /**
     * Coordinates, distance, score and counts are all kept as strings, so any numeric use needs
     * parsing by the caller.
     */
    public String longitude;
    public String latitude;
    public String linkman;
    public String phone;
    public String openTime;
    public String closeTime;
    public String status;
    public String createTime;
    public String updateTime;
    public String operatorId;
    public String code;
    public String pictureUrl;
    public String score;
    public String activity;
    public String coupon;
    public String distance;
    public String total;
    public String introduction;
    public String count;
    public String description;
    public String gradeCode;
    public String typeCode;
}
