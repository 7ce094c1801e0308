/*
 * Callback contract for map store loading, which delivers a list of store map entries or signals a
 * failure.
 */
package com.garnora.android.client.module.mallpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.mallpage.entity.StoreMapBean;

import java.util.List;

public interface MapLocationView extends IBaseView {
    void loadStoreSuccess(List<StoreMapBean> response);

    void loadStoreFailure();
}
