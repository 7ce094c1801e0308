/*
 * Callbacks for a balance result, with the refresh flag passed back alongside the response, or for
 * a failure.
 */
package com.garnora.android.client.module.mine.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.mine.entity.BalanceResponse;

public interface BalanceView extends IBaseView {

    void loadBalanceSuccess(BalanceResponse balanceResponse, boolean isRefresh);

    void loadBalanceFailure();


}
