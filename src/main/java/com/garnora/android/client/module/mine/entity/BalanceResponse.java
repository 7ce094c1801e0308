/*
 * Holds one page of BalanceItem rows with its paging fields as strings; the log fragments parse
 * pages to limit load-more.
 */
package com.garnora.android.client.module.mine.entity;

import java.io.Serializable;
import java.util.List;

public class BalanceResponse implements Serializable {
    public  String  count;
    public  String  page;
    public  String  pages;
    public  List<BalanceItem> rows;
    public  String  first;
    public  String  last;
}
