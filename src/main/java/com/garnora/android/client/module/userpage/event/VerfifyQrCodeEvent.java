/*
 * Serializable holder for one StoresBean, passed along as an event payload.
 */
package com.garnora.android.client.module.userpage.event;

import com.garnora.android.client.model.StoresBean;

import java.io.Serializable;

/**
 * 验证二维码成功后的监听
 */
public class VerfifyQrCodeEvent implements Serializable {

    public StoresBean storesBean;

}
