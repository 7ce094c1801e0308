/*
 * Callbacks EvaluteActionPresenter sends after publishing a comment: the server response on
 * success, or a failure without a message.
 */
package com.garnora.android.client.module.orderpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.orderpage.entity.EvaluteResponse;

public interface EvaluteView extends IBaseView {
    void publishSus(EvaluteResponse response);

    void publishFailure();

}
