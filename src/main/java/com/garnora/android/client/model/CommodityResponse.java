/*
 * One page of commodity results: paging values as strings plus the CommodityBean rows.
 */
package com.garnora.android.client.model;

import java.io.Serializable;
import java.util.List;

public class CommodityResponse implements Serializable {
    public String last;
    public String pages;
    public String page;
    public String count;
    public String first;

    public List<CommodityBean> rows ;


}
