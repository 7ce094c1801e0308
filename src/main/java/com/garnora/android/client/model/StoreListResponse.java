/*
 * One page of stores: paging counters kept as strings, plus the StoresBean rows.
 */
package com.garnora.android.client.model;

import java.io.Serializable;
import java.util.List;

public class StoreListResponse implements Serializable {
    public String count;//总数
    public String page;
    public String last;
    public String first;
    public String pages;
    public List<StoresBean> rows;
}
