/*
 * Carries a single shop service entry in a serializable wrapper.
 */
package com.garnora.android.client.module.mallpage.entity;

import com.garnora.android.client.model.ShopServiceListBean;

import java.io.Serializable;

public class UpdateServiceList implements Serializable {
     public ShopServiceListBean bean;
}
