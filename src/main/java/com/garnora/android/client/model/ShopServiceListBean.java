package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * One service (or activity service) a store sells. price and amount are text; activity "1" marks
 * an activity offer, shown with amount as the old price. isChecked is the local selection state.
 */
public class ShopServiceListBean implements Serializable {
    public String id;
    public String shelfId;
    public String storeId;
    public String name;
    public String specification;
    public String price;
    public String amount;
    public String activity;
    public boolean isChecked;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
