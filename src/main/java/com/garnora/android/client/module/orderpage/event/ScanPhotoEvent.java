package com.garnora.android.client.module.orderpage.event;

/**
 * 订单模块，扫描二维码，然后请求支付成功后通知我的模块去更新界面
 */
public class ScanPhotoEvent {
}
