/*
 * Callbacks SearchPresenter uses to deliver hot-search entries. The loading, empty and error
 * methods come from IBaseView.
 */
package com.garnora.android.client.module.search.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.search.model.HotSearchResponse;

import java.util.List;

/**
 * @description: 搜索首页页面视图层IBaseView接口
 */

public interface SearchView extends IBaseView {
    /**
     * 【首页】热门搜索
     */
    void loadHotSearchSuccess(List<HotSearchResponse> responses);

    /**
     * Called after hideLoading when the hot-search request fails.
     */
    void loadHotSearchFailure();
}
