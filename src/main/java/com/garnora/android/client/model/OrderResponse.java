/*
 * One page of orders, with paging counters kept as strings and OrderBean rows.
 */
package com.garnora.android.client.model;

import java.util.List;

public class OrderResponse implements ModelJsonDataRequest {


    public String count;
    public String page;
    public String last;
    public String first;
    public String pages;
    public List<OrderBean> rows;
}
