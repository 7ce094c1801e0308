/*
 * One commodity row in a paged search result. Every value, including price and sales, is a string,
 * and the class is Serializable.
 */
package com.garnora.android.client.module.search.model;

import java.io.Serializable;

/**
 * @description: 商品搜索结果item实体
 */

public class SearchGoodsItemBean implements Serializable{

    public String amount;
    public String color;
    public String commodityShellId;
    public String id;
    public String name;
    public String pictureUrl;
    public String price;
    public String sales;
    public String specification;

}
