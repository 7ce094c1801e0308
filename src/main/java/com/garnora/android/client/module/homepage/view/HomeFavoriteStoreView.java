/*
 * Callbacks for loading favorite stores: success hands over the list of store beans, failure
 * carries no data or error.
 */
package com.garnora.android.client.module.homepage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.model.StoresBean;

import java.util.List;

public interface HomeFavoriteStoreView extends IBaseView {

    void loadFavoriteStoresSuccess (List<StoresBean> storesBeanList);
    void loadFavoriteStoresFailure();

}
