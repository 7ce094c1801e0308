/*
 * Serializable goods or activity entry: title, description, prices, times, store data,
 * coordinates, distance and services, mostly private fields behind getters and setters that store
 * values as given. Two beans count as equal when their ids match, so hash sets and maps keep one
 * bean per id.
 */
package com.garnora.android.client.model;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {
    private String id;
    private String act_title;
    private String act_des;
    private String act_address;
    private String act_price;
    private String act_price_original;
    private String storeAddress;
    private String rater;
    private String start_time;
    private String end_time;
    private String storeId;
    /**
     * Capitalised field name; setLatitude and getLatitude read and write it directly.
     */
    private String Latitude;
    private String Longitude;
    private String storeBanner;
    private String isActivity;
    /**
     * Public and also behind getName and setName, so it can be changed either way.
     */
    public String name;


    private String act_pic;
    private String storeName;


    /**
     * An int, so an unset range reads as 0.
     */
    private int range;

    /**
     * Raw List with no element type; the getter returns the stored reference itself.
     */
    private List storeService;
    public String url;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAct_price_original() {
        return act_price_original;
    }

    public void setAct_price_original(String act_price_original) {
        this.act_price_original = act_price_original;
    }

    public List getStoreService() {
        return storeService;
    }

    public void setStoreService(List storeService) {
        this.storeService = storeService;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAct_title() {
        return act_title;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAct_des() {
        return act_des;
    }

    public void setAct_des(String act_des) {
        this.act_des = act_des;
    }

    public String getAct_address() {
        return act_address;
    }

    public void setAct_address(String act_address) {
        this.act_address = act_address;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    /**
     * Declared among the accessors but handled like the other private fields.
     */
    private String act_type;

    public String getAct_type() {
        return act_type;
    }

    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }

    public String getRater() {
        return rater;
    }

    public void setRater(String rater) {
        this.rater = rater;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAct_price() {
        return act_price;
    }

    public void setAct_price(String act_price) {
        this.act_price = act_price;
    }

    public String getStoreBanner() {
        return storeBanner;
    }

    public void setStoreBanner(String storeBanner) {
        this.storeBanner = storeBanner;
    }

    public String getAct_pic() {
        return act_pic;
    }

    public void setAct_pic(String act_pic) {
        this.act_pic = act_pic;
    }

    /**
     * Equality rests on id alone: two beans with id "42" are equal even if every other field
     * differs, two beans with null ids are equal too, and the getClass check keeps a subclass
     * instance from ever equaling a GoodsBean.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        GoodsBean goodsBean = (GoodsBean) obj;
        return id != null ? id.equals(goodsBean.id)
                : goodsBean.id == null;
    }

    /**
     * Matches equals: it hashes the id only and gives 0 for a null id, so beans with the same id
     * land in the same HashSet bucket and only one is kept.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
