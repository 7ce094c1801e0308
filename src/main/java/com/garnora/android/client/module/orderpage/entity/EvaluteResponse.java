/*
 * Holds a stored review for an order item: the request's fields plus commentId, createTime and
 * commodityShelfId, with every scalar kept as a string.
 */
package com.garnora.android.client.module.orderpage.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluteResponse implements Serializable {
    public String comment;
    public String score;
    public String anonymous;
    public String typeCode;
    public String storeId;
    public String commodityDetailId;
    public String orderDetailId;
    public String orderId;
    public String commentId;
    public List<String> pictureUrls;
    public String createTime;
    public String commodityShelfId;
}
