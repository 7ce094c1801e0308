/*
 * One store's group of items within an order list entry; the items reuse OrderListItemsBean.
 */
package com.garnora.android.client.model;

import java.util.List;

public class OrderListBean implements ModelJsonDataRequest {
    public String id;//用户人气的id
    public String typeCode;//56预约，57立即购买
    public String storeId;//门店ID
    public String title;//门店名字
    public String itemCount;//数量
    public List<OrderListItemsBean> items;
}
