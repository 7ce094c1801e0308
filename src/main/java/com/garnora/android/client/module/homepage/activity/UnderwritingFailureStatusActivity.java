/*
 * Shows the result screen for a failed underwriting and offers two ways out. The left header view
 * opens the main screen, and the submit button opens a call dialog for the service number. The
 * call-dialog helper also receives the permission result and the destroy event, so it can react to
 * the user's permission answer and to the screen closing. There is no data to load, and the
 * remaining overrides add tracing around the base lifecycle.
 */
package com.garnora.android.client.module.homepage.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.utils.CallDialogUtil;
import com.garnora.sdk.utils.CommonUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class UnderwritingFailureStatusActivity extends BaseToolBarActivity implements
        TraceFieldInterface {
    private TextView tvLeft;
    private Button btnSubmit;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_underwriting_status;
    }

    /**
     * The screen reads no extras from its intent.
     */
    @Override
    protected void initVariable(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initViewsListener() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the main screen rather than just closing this one.
                CommonUtil.Instance.jumpToActivity(UnderwritingFailureStatusActivity.this, MainActivity.class);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The phone number comes from the tv_service_phone string resource, and the helper
                // is obtained with this activity as its context.
                CallDialogUtil.getInstance(UnderwritingFailureStatusActivity.this).showCallDialog(null, UnderwritingFailureStatusActivity.this, getString(R.string.tv_service_phone), null);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code CallDialogUtil uses for the call permission
        if (requestCode == CallDialogUtil.REQUEST_CODE) {
            // Forwards the result to the helper that asked for the permission; other request codes
            // are ignored here.
            CallDialogUtil.getInstance(this).requestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    @Override
    protected void onDestroy() {
        // The helper is told before the base teardown, while this activity is still valid.
        CallDialogUtil.getInstance(this).onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports the start to tracing before the base onStart, and onStop does the same for
        // stopping.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
