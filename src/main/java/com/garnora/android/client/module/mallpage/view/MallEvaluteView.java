/*
 * Callback contract for evaluation loading, built on the base view, which reports a loaded
 * response or a failure.
 */
package com.garnora.android.client.module.mallpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.mallpage.entity.response.MallEvaluteResponse;

public interface MallEvaluteView extends IBaseView {
    void loadSuccess(MallEvaluteResponse result);
    void loadFailure();
}
