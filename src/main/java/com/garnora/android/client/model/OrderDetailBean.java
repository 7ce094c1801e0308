/*
 * Groups the items of one store inside an order detail, with a title and an item count.
 */
package com.garnora.android.client.model;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {
    public String storeId;
    public String title;
    public String itemCount;//订单数量
    public List<OrderListItemsBean> items;

}
