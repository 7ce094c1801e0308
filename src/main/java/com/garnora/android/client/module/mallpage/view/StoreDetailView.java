/*
 * Callback contract for service-list loading that reports results, a failure without detail, or an
 * error message.
 */
package com.garnora.android.client.module.mallpage.view;

import com.garnora.android.client.model.ShopServiceListResponse;

import java.util.List;

public interface StoreDetailView {

    void getServiceListSuccess(List<ShopServiceListResponse> results);

    void getServiceListFailure();

    void error(String message);
}
