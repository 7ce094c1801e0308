/*
 * Order list query fields added to those of BaseRequest; the page number and the cancel flag are
 * sent as strings.
 */
package com.garnora.android.client.module.orderpage.entity;

import com.garnora.android.client.chbase.model.BaseRequest;

public class OrderListRequest extends BaseRequest {
    public String page;//第几页
    public String status;//订单状态
    public String typeCode;
    public String cancel;//是否是取消订单
}
