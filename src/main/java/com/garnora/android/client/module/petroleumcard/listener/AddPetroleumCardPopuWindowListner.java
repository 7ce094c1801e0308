/*
 * Callback for the add/edit petroleum card popup, told with the resulting bean after an add or an
 * edit succeeds.
 */
package com.garnora.android.client.module.petroleumcard.listener;

import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;

public interface AddPetroleumCardPopuWindowListner {
    void onAddPetroluemCardSuccess(PetroleumCardBean bean);

    void onEditPetroluemCardSuccess(PetroleumCardBean bean);
}
