/*
 * On each DeleteCarEvent it shows a warning dialog that asks the user to confirm the deletion.
 * Confirm gets a DeleteConfirmListener holding this observer and the event, and cancel gets a
 * DeleteCancelListener. The activity field is package-visible so the confirm listener can reach
 * it.
 */
package com.garnora.android.client.user.activity;

import com.garnora.android.client.common.DefaultObserver;
import com.garnora.android.client.module.userpage.event.DeleteCarEvent;
import com.garnora.android.client.utils.DialogUtil;

/**
 * 删除车辆
 */
class DeleteCarObserver extends DefaultObserver<DeleteCarEvent> {
    final CarInfoActivity activity;

    public DeleteCarObserver(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(final DeleteCarEvent deleteEvent) {
        DialogUtil.showWarningDialog(activity, "删除车辆", "确定要删除该车辆吗?", "确定", new DeleteConfirmListener(this, deleteEvent), "取消", new DeleteCancelListener(this));
    }

    @Override
    protected void onFail(Throwable e) {
        super.onFail(e);
        e.printStackTrace();
    }
}
