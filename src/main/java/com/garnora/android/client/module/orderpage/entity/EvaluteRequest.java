/*
 * Carries the fields of a review submission; score and the anonymous flag are strings, and
 * pictureUrls holds the review's image URLs.
 */
package com.garnora.android.client.module.orderpage.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluteRequest implements Serializable {
    public String comment;//评论
    public List<String> pictureUrls;//图片
    public String anonymous;//是否匿名
    public String score;
    public String typeCode;
    public String storeId;
    public String orderDetailId;
    public String orderId;
    public String commodityDetailId;
}
