/*
 * Callbacks EvalutePresenter sends for an order's rating list: the non-empty goods list, or a
 * failure that carries no message.
 */
package com.garnora.android.client.module.orderpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.orderpage.entity.EvaluteGoodItem;

import java.util.List;

public interface EvaluteGoodListView extends IBaseView {
    void getEvaluteListSus(List<EvaluteGoodItem> response);

    void getEvaluteListFailure();
}
