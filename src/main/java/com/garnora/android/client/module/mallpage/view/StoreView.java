/*
 * Callback contract that receives only a successfully loaded list of shop services.
 */
package com.garnora.android.client.module.mallpage.view;

import com.garnora.android.client.model.ShopServiceListResponse;

import java.util.List;

public interface StoreView {
    void loadSuccess(List<ShopServiceListResponse> response);
}
