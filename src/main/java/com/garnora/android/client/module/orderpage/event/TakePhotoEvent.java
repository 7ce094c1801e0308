package com.garnora.android.client.module.orderpage.event;

/**
 * 订单模块，拍照支付
 */
public class TakePhotoEvent {
}
