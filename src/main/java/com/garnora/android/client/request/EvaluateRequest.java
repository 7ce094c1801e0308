/*
 * Holds one product review submission as public string fields, typed as a ModelJsonDataRequest.
 */
package com.garnora.android.client.request;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * 评论请求类
 */
public class EvaluateRequest implements ModelJsonDataRequest {
    //评论商品的Id
    public String commodityDetailId;
    //订单号Id
    public String orderId;

    /**
     * Kept as a string like every other field here, so a rating travels as text.
     */
    public String score;
    //评论内容
    public String commet;
    //商品的货架Id
    public String commodityShelfId;
    //门店Id
    public String storeId;

}
