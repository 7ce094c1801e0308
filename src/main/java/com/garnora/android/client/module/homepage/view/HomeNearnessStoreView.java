/*
 * Callbacks for loading nearness stores, with the same store bean list as the favorites view;
 * failure carries no data.
 */
package com.garnora.android.client.module.homepage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.model.StoresBean;

import java.util.List;

public interface HomeNearnessStoreView extends IBaseView {

    void loadNearnessStoresSuccess (List<StoresBean> storesBeanList);
    void loadNearnessStoresFailure();

}
