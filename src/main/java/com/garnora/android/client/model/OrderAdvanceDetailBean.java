/*
 * Per-store section of an order preview, holding its ordered items and a loosely typed store
 * value.
 */
package com.garnora.android.client.model;

import java.io.Serializable;
import java.util.List;

public class OrderAdvanceDetailBean implements Serializable {
    public String typeCode;//类型ID（82是服务0项，83的商品）
    public String title;//商品名字
    public String itemCount;//下单数量
    private Object store;//门店

    /**
     * Converts the raw store value by writing it to JSON and reading it back as a StoresBean with
     * a fresh binder on each call; an absent store or a null read result gives null.
     */
    public StoresBean getStore() {
        if (store != null) {
            AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinderUseAnnotations();
            String json = binder.toJson(store);
            StoresBean storesBean = binder.fromJson(json, StoresBean.class);
            if (storesBean != null) {
                return storesBean;
            }
        }
        return null;
    }

    public List<OrderAdvanceItemBean> items;//订单产品项
}
