/*
 * Callbacks used by EvalutePresenter: a comments response with its refresh flag, or a failure
 * notice.
 */
package com.garnora.android.client.module.mine.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.mine.entity.EvaluteResponse;

public interface EvaluteView extends IBaseView {

    void getEvaluteSus(EvaluteResponse evaluteResponse, boolean isRefresh);

    void getEvaluteFailure();
}
