/*
 * Holds one page of commodity results, with paging counters and the list of rows on that page.
 */
package com.garnora.android.client.module.commoditypage.entity;

import java.io.Serializable;
import java.util.List;

public class CommoditifyInnerResponse implements Serializable{

    public int count;
    public int pages;
    public int last;
    public int page;
    public int first;
    public List<CommoditifyInnerItem> rows;
}
