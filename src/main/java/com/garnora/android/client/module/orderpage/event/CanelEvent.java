package com.garnora.android.client.module.orderpage.event;

/**
 * 当取消订单成功后，通知更新订单列表
 */
public class CanelEvent {
}
