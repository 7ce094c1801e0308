/*
 * Callbacks SearchDetailPresenter uses to deliver the nearby search. The loading, empty and error
 * methods it also calls come from IBaseView.
 */
package com.garnora.android.client.module.search.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.search.model.CommonSearchResponse;

/**
 * @description: 搜索页页面视图视图层IBaseView接口
 */

public interface SearchDetailView extends IBaseView {
    /**
     * 【首页】首页-农币商城搜索布局
     */
    void loadSearchResultSuccess(CommonSearchResponse searchResponse);

    /**
     * Called after hideLoading when the request fails, as opposed to returning an error message.
     */
    void loadSearchResultFailure();
}
