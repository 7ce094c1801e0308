/*
 * Callbacks SearchGoodsResultPresenter uses for each result page. The loading, empty and error
 * methods come from IBaseView.
 */
package com.garnora.android.client.module.search.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.search.model.SearchResultGoodsBean;

/**
 * @description: 商品搜索结果页面视图层IBaseView接口
 */

public interface SearchGoodsResultView extends IBaseView {
    /**
     * 【商品搜索结果页】商品搜索
     */
    void loadResultSuccess(SearchResultGoodsBean responses,boolean isRefresh);

    /**
     * Called after hideLoading when the page request fails; no result is delivered.
     */
    void loadResultFailure();
}
