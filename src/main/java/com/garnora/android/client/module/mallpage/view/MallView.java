/*
 * Callback contract for store-list loading; success also carries whether the result replaces the
 * list as a refresh.
 */
package com.garnora.android.client.module.mallpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.model.StoreListResponse;

public interface MallView extends IBaseView {
    void loadStoreSuccess(StoreListResponse response, boolean isRefresh);

    void loadStoreFailure();
}
