package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * Result of creating an order. Only id and total are public; the other fields are private and have
 * no accessors here.
 */
public class OrderCreatResponse implements ModelJsonDataRequest {
    public String id;//id
    private String status;//订单状态
    private String createTime;//创建时间
    private String reserveTime;//预约时间
    private String description;//备注
    private String pictureUrl;//图片
    private String coupons;//优惠圈
    private String mark;//使用积分
    private String markMoney;//使用积分金额折扣
    private String money;//处理后金额
    public String total;//总金额
    private String freight;//运费
    private String statusName;//状态名字
    private String typeCode;//订单类型
    private String billNumber;//发票编号

    public class Details implements Serializable {

    }
}
