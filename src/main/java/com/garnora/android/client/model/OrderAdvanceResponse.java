package com.garnora.android.client.model;

import com.garnora.android.client.user.entity.VehicleBean;

import java.io.Serializable;
import java.util.List;

/**
 * Order preview with car, delivery and per-store details. Amounts and codes are plain strings and
 * are not parsed here; the code values are listed beside each field.
 */
public class OrderAdvanceResponse implements Serializable {
    public String id;//订单ID
    public String typeCode;//订单类型（56预约，57立即购买）
    public String status;//订单状态（60已下单预约成功，61待支付预约成功，62待支付未预约，63待支付以预约，64已服务，65已支付，66已评论，67已抢单，68已取消）
    public String statusName;//订单状态名字
    public String mark;//是否使用积分(0否，1是)
    public String markMoney;//积分使用金额
    public String createTime;//下单时间
    public String reserveTime;//预约时间
    public String storeId;//门店ID
    public String pictureUrl;//门店图片
    public String money;//金额（原金额积分使用金额）
    public String total;//真实金额
    public String direct;//是否配送(车到店接车金额，上门取车上门送车金额，邮寄自取)
    public String freight;//配送金额
    public String billNumber;//发票编号
    public String coupons;//抵用券使用金额
    public String couponId;
    public String couponCount;//可用抵用券张数
    public String description;//备注
    public VehicleBean car;//车信息
    public String canUseMark;//能使用积分数量
    public DeliveryBean delivery;//配送信息
    public List<OrderAdvanceDetailBean> details;//产品项
}
