/*
 * Passes each ChangeStateEvent it receives to the CarInfoActivity given at construction, through
 * changeDeafult. A failure runs the base onFail and then prints the stack trace.
 */
package com.garnora.android.client.user.activity;

import com.garnora.android.client.common.DefaultObserver;
import com.garnora.android.client.module.userpage.event.ChangeStateEvent;

/**
 * 默认车辆变更
 */
class ChangeStateObserver extends DefaultObserver<ChangeStateEvent> {
    private final CarInfoActivity activity;

    public ChangeStateObserver(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ChangeStateEvent changeStateEvent) {
        activity.changeDeafult(changeStateEvent);
    }

    @Override
    protected void onFail(Throwable e) {
        super.onFail(e);
        e.printStackTrace();
    }
}
