/*
 * Describes an order as public fields: status, coupon ids, reservation time, address and car ids,
 * and a list of OrderDetails lines.
 */
package com.garnora.android.client.request;

import com.garnora.android.client.model.ModelJsonDataRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 订单类
 */
public class OrderRequset implements ModelJsonDataRequest {
    //订单状态
    public String status;
    //代金券
    public List<String> couponIds;
    //优惠券可用标记
    public String canUseMark;
    //预约时间
    public String reserveTime;
    //订单详情
    public List<OrderDetails> details;
    //用户地址Id
    public String userAddressId;
    //用户车辆Id
    public String userCarId;

    //订单描述
    public String description;
    //订单Id
    public String id;
    //直接支付状态
    public String direct;


    /**
     * A non-static inner class, so each line item belongs to an enclosing OrderRequset; each one
     * names a type code, commodity detail, shelf, store and a string count.
     */
    public class OrderDetails implements Serializable{
        //订单类型
        public String typeCode;

        public String commodityDetailId;

        public String shelfId;

        public String storeId;

        public String count;
    }

}
