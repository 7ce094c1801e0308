/*
 * Click handler for the cancel button of the delete-vehicle dialog. onClick only wraps the click
 * in the trace engine's enter and exit calls and changes no vehicle state.
 */
package com.garnora.android.client.user.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 取消删除
 */
@NBSInstrumented
class DeleteCancelListener implements View.OnClickListener {
    private final DeleteCarObserver observer;

    public DeleteCancelListener(DeleteCarObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
