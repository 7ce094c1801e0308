/*
 * Callbacks for a store screen: a store list with a boolean load flag, and the success or failure
 * of a verification step.
 */
package com.garnora.android.client.module.userpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.model.StoreListResponse;

public interface ServiceMallView extends IBaseView {
    void loadStoreSuccess(StoreListResponse response,boolean load);

    void loadStoreFailure();

    void verficateSuccess();

    void verficateFailure();
}
