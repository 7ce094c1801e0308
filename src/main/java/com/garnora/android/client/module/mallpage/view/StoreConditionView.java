/*
 * Callback contract for loading store service conditions, which reports the loaded condition
 * object or a failure.
 */
package com.garnora.android.client.module.mallpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;

public interface StoreConditionView extends IBaseView {
    void loadConditionSuccess(StoreServiceCondition result);

    void loadConditionFailure();
}
