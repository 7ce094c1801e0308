/*
 * Serializable price row tying a commodity detail to a store and platform, with cost, settlement
 * and sales prices as strings.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public class CommodityPriceBean implements Serializable {
    public String commodityDetailId;
    public String storeId;
    public String operatorId;
    public String platform;
    public String costPrice;
    public String settlementPrice;
    public String salesPrice;
    public String createTime;
    public String id;

}
