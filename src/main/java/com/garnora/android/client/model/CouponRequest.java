/*
 * Request body for coupon queries, built with the user id already filled from SPUtils, plus
 * optional item lines for the order.
 */
package com.garnora.android.client.model;

import com.garnora.sdk.utils.SPUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 目前优惠券请求
 */
public class CouponRequest implements ModelJsonDataRequest {
    public String userId;
    public String page;
    public String status;
    public String storeId;
    public String orderMoney; //金额
    public String orderType;
     public List<Items> items;

    /**
     * Reads the stored "id" entry with "" as the default, so each new request carries it.
     */
    public CouponRequest(){
        userId =(String)SPUtils.Instance.get("id","");
    }

    public class Items implements Serializable {
        public String storeId;
        public String shelfId;
        public String commodityDetailId;
        public String count;
    }
}
