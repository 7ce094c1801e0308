/*
 * Callbacks for OrderListPresenter results; the boolean tells whether the page came from a refresh
 * or was appended.
 */
package com.garnora.android.client.module.orderpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.model.OrderResponse;

public interface OrderListView extends IBaseView {
    void getOrderListSuccess(OrderResponse response, boolean isRefresh);

    void getOrderListFailure();
}
