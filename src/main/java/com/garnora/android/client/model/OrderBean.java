package com.garnora.android.client.model;

import java.util.List;

/**
 * One order in a list page. Several fields treat null as a meaningful value (mark, direct,
 * itemCount), so a missing field is not the same as zero.
 */
public class OrderBean implements ModelJsonDataRequest {
    public String id;//订单ID
    public String status;//订单状态
    public String statusName;//订单状态名
    public String storeId;//门店ID
    public String storeName;//门店名字
    public String storePictureUrl;//门店图片
    public String userId;//用户ID
    public String typeCode;//56预约，57立即购买
    public String mark;//1,已使用积分 null未使用
    public String markMoney;//使用积分抵用的金额
    public String money;//金额（原总金额 -积分金额）
    public String freight;//配送费
    public String direct;//是否配送（null不配送，1车到店接车，2上门取车上门送车,3邮寄）
    public String createTime;//下单时间
    public String description;//备注
    public String reserveTime;//预约时间
    public String billNumber;//发票号
    public String coupons;//优惠圈
    public String pictureUrl;//图片
    public String couponCount;//用户可用优惠券数量
    public String itemCount;//(null服务单，1商品单)
    public String total;//下单数量（金额）
    public List<OrderListBean> details;
    public String payModeName;
    public String payMode;//支付方式 33 支付宝 34 微信 35 线下
    public String profit;//离满减还差多少钱
    public String cancel;//是否可取消 0不可取消  1可取消
}
