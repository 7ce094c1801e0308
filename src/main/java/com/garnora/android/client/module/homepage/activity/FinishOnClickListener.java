/*
 * Click listener that closes the GuaranteeListActivity it was given, with the call wrapped in the
 * same tracing enter and exit calls used by other click handlers.
 */
package com.garnora.android.client.module.homepage.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击事件
 */
@NBSInstrumented
class FinishOnClickListener implements View.OnClickListener {
	private final GuaranteeListActivity activity;

	FinishOnClickListener(GuaranteeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
