/*
 * Holds one purchased item's data for writing a review; being Serializable, it can travel in an
 * Intent or Bundle. price and count are ints, and every other field is a string.
 */
package com.garnora.android.client.module.orderpage.entity;

import java.io.Serializable;

/**
 * 商品评价所需数据
 */
public class EvaluteGoodItem implements Serializable{
    public String commodityPictureUrl;//产品图片
    public String commodityName;//产品名称
    public String commoditySpecification;
    public int price;
    public int count;
    public String orderDetailId;
    public String commented;
    public String orderId;
    public String commodityDetailId;
}
