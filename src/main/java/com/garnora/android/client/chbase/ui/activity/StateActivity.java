/*
 * Wraps whatever content an activity sets in a StateView, so subclasses can switch between their
 * content and empty, network-error and loading layouts. Each of the three setContentView overloads
 * builds that wrapper through getStatusView and stores it in statusView. The show and hide methods
 * then forward to it. The layout ids, the top margin and the retry action come from protected
 * hooks that subclasses override. Lifecycle callbacks also report the activity class name to the
 * NetworkBench tracing agent.
 */
package com.garnora.android.client.chbase.ui.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnora.android.client.chbase.ui.view.IStateView;
import com.garnora.android.client.common.view.StateView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 状态View扩展
 */
@NBSInstrumented
public class StateActivity extends BaseActivity implements IStateView,TraceFieldInterface {
    /**
     * Stays null until a setContentView overload runs. It is replaced each time content is set
     * again.
     */
    public StateView statusView;

    /**
     * Inflates with a null parent, so the layout root's own layout params are not applied. The
     * wrapper is then sized by getStateLayoutParams.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (null == mInflater) {
            mInflater = LayoutInflater.from(this);
        }
        View rootView = mInflater.inflate(layoutResID, null);
        super.setContentView(getStatusView(rootView));
    }

    /**
     * Does nothing if no content has been set yet, so callers may use it early.
     */
    public void changeState(int state) {
        if (null != statusView) {
            statusView.changeState(state);
        }
    }

    @Override
    public void setContentView(View view) {
        if (null == mInflater) {
            mInflater = LayoutInflater.from(this);
        }
        super.setContentView(getStatusView(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (null == mInflater) {
            mInflater = LayoutInflater.from(this);
        }
        // The caller's params apply to the StateView wrapper, not to the passed view itself.
        super.setContentView(getStatusView(view), params);
    }

    /**
     * Reads every hook at build time, so an override must return its value before content is set.
     * Clicking retry in the error layout calls onNetworkRetry.
     */
    public View getStatusView(View rootView) {
        StateView.Builder builder = new StateView.Builder(this);
        builder.setStateLayoutParams(getStateLayoutParams());
        builder.setContentView(rootView);
        builder.setEmptyLayoutId(getEmptyLayoutId());
        builder.setBeginningLayoutId(getBeginningLayoutId());
        builder.setLoadingLayoutId(getLoadingLayoutId());
        builder.setNetworkErrorLayoutId(getNetworkErrorLayoutId());
        builder.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onNetworkRetry();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        statusView = builder.build();
        return statusView;
    }

    /**
     * Fills the parent, minus a top margin when a title height is given. For example,
     * getTitleLayoutHeight returning 120 yields a margin of 120 px. Returning 0 leaves no margin.
     */
    public FrameLayout.LayoutParams getStateLayoutParams() {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (getTitleLayoutHeight() != 0) {
            frameParams.topMargin = getTitleLayoutHeight();
        }
        return frameParams;
    }

    protected int getTitleLayoutHeight() {
        return 0;
    }

    /**
     * Each layout-id hook returns 0 here and is meant to be overridden. StateView decides how an
     * id of 0 is handled.
     */
    protected int getLoadingLayoutId() {
        return 0;
    }

    protected int getEmptyLayoutId() {
        return 0;
    }

    protected int getNetworkErrorLayoutId() {
        return 0;
    }

    protected int getBeginningLayoutId() {
        return 0;
    }

    @Override
    public void showEmptyLayout() {
        changeState(3);
    }

    /**
     * Uses the same state value as hideNetworkErrorLayout, so either hide call leaves the same
     * state.
     */
    @Override
    public void hideEmptyLayout() {
        changeState(4);
    }

    @Override
    public void showNetworkErrorLayout() {
        changeState(2);
    }

    @Override
    public void hideNetworkErrorLayout() {
        changeState(4);
    }

    /**
     * Unlike changeState, this and the two loading methods below call statusView directly. Content
     * must therefore have been set first.
     */
    @Override
    public void showLoadingLayout() {
        statusView.showLoading();
    }


    @Override
    public void showCanNotCancelLoading() {
        statusView.showCanNotCancelLoading();
    }

    @Override
    public void dismissLoadingLayout() {
        statusView.hideLoading();
    }

    /**
     * Empty by default. Subclasses override it to reload after the retry button in the error
     * layout is pressed.
     */
    public void onNetworkRetry() {

    }

    protected boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public int getIntColor(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * Tracing starts only after the superclass onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
