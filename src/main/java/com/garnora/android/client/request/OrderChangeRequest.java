package com.garnora.android.client.request;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * 描述：订单变更请求参数
 */

public class OrderChangeRequest implements ModelJsonDataRequest {
    //当前订单编号
    public String orderId;
    //当前订单状态
    public String status;
    //预定时间
    public String reserveTime;

}
