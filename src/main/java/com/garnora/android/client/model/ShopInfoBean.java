package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * A store's details for the info tab: name, contact, opening hours, city, district and address.
 */
public class ShopInfoBean implements Serializable {

    private String store_name;
    private String linkman;
    private String hours_begin;
    private String hours_end;
    private String city;
    private String district;
    private String address;

    public ShopInfoBean(String store_name, String linkman, String hours_begin, String hours_end, String city,
                        String district, String address) {
        this.store_name = store_name;
        this.linkman = linkman;
        this.hours_begin = hours_begin;
        this.hours_end = hours_end;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getHours_begin() {
        return hours_begin;
    }

    public String getHours_end() {
        return hours_end;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
