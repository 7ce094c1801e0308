/*
 * Flat record for one ordered product or service line, carrying its pricing, store and shelf
 * details side by side. Every value, including prices, counts and coordinates, is kept as a
 * string.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public class OrderListItemsBean implements Serializable {
    public String typeCode;//类型ID（82服务，83商品）
    public String id;
    public String name;//名字
    public String discountType;//优惠类型（@see discountTypeCode 列表("61:免费", "62:折扣", "63:折后价", "64:优惠价"））
    public String discount;
    public String color;
    public String specification;
    public String code;
    public String price;
    public String count;
    public String amount;
    public String description;
    public String remark;
    public String pictureUrl;
    public String storeId;
    public String storeName;
    public String storePictureUrl;
    public String storeAddress;
    public String storeProvince;
    public String storeCity;
    public String storeDistrict;
    public String storePhone;
    public String storeIntroduction;
    /**
     * Latitude and longitude are strings, so callers must parse them before any map or distance
     * use.
     */
    public String storeLatitude;
    public String storeLongitude;
    public String storeCode;
    public String shelfId;
    public String shelfCode;
    public String shelfName;
    public String shelfPictureUrl;
    public String reserveTime;//预约时间
    public String agent;
}
