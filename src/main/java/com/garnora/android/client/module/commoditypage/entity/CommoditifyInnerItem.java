package com.garnora.android.client.module.commoditypage.entity;

import java.io.Serializable;

/**
 * One commodity of a shelf page (a row of CommoditifyInnerResponse): its picture, name, price,
 * original amount and the commodityDetailId its detail page is opened with.
 */
public class CommoditifyInnerItem implements Serializable {

    private String pictureUrl;
    private String name;
    private String price;
    private String amount;
    private String commodityDetailId;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getCommodityDetailId() {
        return commodityDetailId;
    }
}
