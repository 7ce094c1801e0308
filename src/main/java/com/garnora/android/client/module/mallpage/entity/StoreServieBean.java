/*
 * Wraps a list of shop service entries in one serializable data field.
 */
package com.garnora.android.client.module.mallpage.entity;

import com.garnora.android.client.model.ShopServiceListBean;

import java.io.Serializable;
import java.util.List;

public class StoreServieBean implements Serializable {

      public List<ShopServiceListBean> data;
}
