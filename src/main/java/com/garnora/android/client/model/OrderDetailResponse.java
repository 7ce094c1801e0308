package com.garnora.android.client.model;

import com.garnora.android.client.user.entity.VehicleBean;

import java.io.Serializable;
import java.util.List;

/**
 * Full detail of one order, grouped by store in details. Type, status, direct and cancel arrive as
 * string codes; the values noted beside each field apply to this response.
 */
public class OrderDetailResponse implements Serializable {
    public String id;//订单ID
    public String typeCode;//订单类型（56预约，57立即购买）
    public String status;//订单状态
    public String statusName;//订单状态名
    public String mark;//是否使用积分(null未眼镜，1为已使用)
    public String markMoney;//使用积分的钱
    public String createTime;//下单时间
    public String money;//原总价格-积分使用的钱
    public String total;//总价格
    public String direct;//是否配送(5车到店接车，6上门取车上门送车)
    public String freight;//配送金额
    public String billNumber;//发票
    public String coupons;//优惠券金额
    public String description;//备注
    public VehicleBean car;//车辆信息
    public String couponCount;//可用优惠券
    public String reserveTime;//预约时间
    public String pictureUrl;//门店图片
    public DeliveryBean delivery;//配送信息
    public List<OrderDetailBean> details;//订单列表项
    public String payModeName;//支付方式
    public String cancel;//（0不可取消，1可以取消）
    public String profit;//满减比实际价格多的钱
    public String storePictureUrl;//门店图片
}
