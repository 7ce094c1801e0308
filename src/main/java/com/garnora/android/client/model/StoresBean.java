/*
 * Describes one store as a serializable set of public string fields, with a few accessors that
 * reshape raw data for callers. Two fields are typed Object and reach callers only through getters
 * that turn them into typed lists by a JSON round trip. Equality and hashing rest on id alone, and
 * getScore turns the text score into a number with a default.
 */
package com.garnora.android.client.model;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoresBean implements Serializable {
    public String id;
    public String code; //门店所有者
    public String typeCode;
    public String name;//所有者
    public String storeName;
    public String distance;
    public String address;
    public String activity; // 活动
    public String coupon; // 优惠
    public String act_price;
    public String act_type; // 活动类型
    public String score; // 评分
    private String isActivity;//是否有活动
    private List<StoreActivityBean> store_activity;
    private List<Integer> storeService;
    public String storeAddress;//门店地址
    public String pictureUrl;
    public String longitude;
    public String latitude;
    public String storeId;
    public String description;
    public String masterName;
    public String count;
    public String linkman;
    public String linkmanPhone;
    public String parentId;
    public String regionId;
    public String province;
    public String city;
    public String district;
    public String status;
    public String storeBanner;
    public String total;
    public String operatorId;
    public String openTime;
    public String closeTime;
    public String number;
    public String introduction;
    public String masterPhone;
    public String createTime;
    public String updateTime;
    public String gradeCode;
    public double range;
    public float rater;
    private Object commodityPictureUrl;
    public List<Service> servicies;
    private String store_phone;
    private Object commodityActivitys;

    /**
     * Converts the untyped value on each call by writing it to JSON text and reading it back as a
     * list of strings; a null field yields a new empty list instead.
     */
    public List<String> getCommodityPictureUrl() {
        List<String> urlList;
        if (commodityPictureUrl != null) {
            AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
            urlList = binder.fromJson(binder.toJson(commodityPictureUrl), new TypeReference<List<String>>() {});
        } else {
            urlList = new ArrayList<>();
        }
        return urlList;
    }

    public void setCommodityActivitys(Object commodityActivitys) {
        this.commodityActivitys = commodityActivitys;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoresBean that = (StoresBean) o;

        // Only id decides equality, so two stores with id "7" but different distances are equal,
        // and two beans whose ids are both null are equal too; hashCode below matches this.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Uses the same JSON round trip as the picture getter, then copies into a fresh list, so a
     * null field, a null parse result or an empty result all give an empty ArrayList.
     */
    public List<ShopServiceListBean> getCommodityActivitys() {
        List<ShopServiceListBean> bean = new ArrayList<>();
        if (commodityActivitys != null) {
            AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
            List<ShopServiceListBean> beanList = binder.fromJson(binder.toJson(commodityActivitys), new TypeReference<List<ShopServiceListBean>>() {
            });
            if (beanList != null && beanList.size() > 0) {
                bean.addAll(beanList);
            }
        }
        return bean;
    }

    public static class Service implements Serializable {
        public String id;
        public String name;
        public String price;
        public String shelfId;
        public String storeId;
    }

    /**
     * A null or empty score gives 5; otherwise the text is parsed, so "4.5" gives 4.5, while
     * non-numeric text makes Float.parseFloat throw NumberFormatException.
     */
    public Float getScore() {
        Float ratingScore;
        if (!TextUtils.isEmpty(score)) {
            ratingScore = Float.parseFloat(score);
        } else {
            ratingScore = 5F;
        }

        return ratingScore;
    }
}
