/*
 * Holds one page of commodity search results, with paging counters kept as strings.
 */
package com.garnora.android.client.module.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 商品搜索返回商品列表二级实体
 */

public class SearchResultGoodsBean implements Serializable{

    public String count;
    public String first;
    public String last;
    public String page;
    public String pages;
    /**
     * SearchGoodsResultPresenter checks this list for null or no entries to choose the empty view.
     */
    public List<SearchGoodsItemBean> rows;

}
