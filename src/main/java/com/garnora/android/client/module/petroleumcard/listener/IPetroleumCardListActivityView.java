/*
 * View contract for the petroleum card list screen: it adds, removes and edits rows, ends a
 * refresh, and shows or hides the empty layout, with loading inherited from ILoadingView.
 */
package com.garnora.android.client.module.petroleumcard.listener;

import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.module.petroleumcard.view.ILoadingView;

public interface IPetroleumCardListActivityView extends ILoadingView{
    void addListItem(PetroleumCardBean bean);

    void deleteListItem(int position);

    void showEditWindow(PetroleumCardBean bean);

    void stopRefresh();

    void showEmptyview(); //显示数据为空的空布局

    void hideEmptyview();
}
