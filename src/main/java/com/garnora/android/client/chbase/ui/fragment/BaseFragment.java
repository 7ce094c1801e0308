package com.garnora.android.client.chbase.ui.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnora.android.client.chbase.ui.view.IStateView;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.common.view.StateView;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.widget.CustomToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import butterknife.Unbinder;

/**
 * Fragment counterpart of StateActivity: the layout from layoutResId() is wrapped in a StateView,
 * which shows the loading, empty and network error layouts over it. onCreateView calls the hooks
 * in this order: initArguments, inflate layoutResId, init(view), initPresenter, initListener.
 */
public abstract class BaseFragment extends Fragment implements IStateView {
    /**
     * Replaced by each setContentView call; stays null until the first one.
     */
    public StateView statusView;

    protected LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        initArguments();
        setContentView(layoutResId());
        // init gets the inflated layout itself, not the StateView around it.
        init(statusView.getContentView());
        initPresenter();
        initListener();
        return statusView;
    }

    /**
     * Inflates the layout and wraps it in a new StateView; the fragment's view is statusView.
     */
    public void setContentView(@LayoutRes int layoutResID) {
        if (null == mInflater) {
            mInflater = LayoutInflater.from(getActivity());
        }
        View rootView = mInflater.inflate(layoutResID, null);
        getStatusView(rootView);
    }

    /**
     * Builds the wrapper from the overridable getters below, as StateActivity does.
     */
    public View getStatusView(View rootView) {
        StateView.Builder builder = new StateView.Builder(getActivity());
        builder.setStateLayoutParams(getStateLayoutParams());
        builder.setContentView(rootView);
        builder.setEmptyLayoutId(getEmptyLayoutId());
        builder.setBeginningLayoutId(getBeginningLayoutId());
        builder.setLoadingLayoutId(getLoadingLayoutId());
        builder.setNetworkErrorLayoutId(getNetworkErrorLayoutId());
        // Retry clicks are routed to onNetworkRetry; the enter/exit calls only record the click.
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
     * With a title height, the state layouts start below the title.
     */
    public FrameLayout.LayoutParams getStateLayoutParams() {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (getTitleLayoutHeight() != 0) {
            frameParams.topMargin = getTitleLayoutHeight();
        }
        return frameParams;
    }

    /**
     * Reads the arguments before the layout is inflated; does nothing by default.
     */
    protected void initArguments() {

    }

    protected abstract int layoutResId();

    /**
     * Receives the inflated layout of layoutResId().
     */
    protected abstract void init(View view);

    protected abstract void initPresenter();

    /**
     * Runs last, after init and initPresenter; does nothing by default.
     */
    protected void initListener() {

    }

    /**
     * Subclasses override this and the layout id getters; every default returns 0, which keeps
     * StateView's own layouts.
     */
    protected int getTitleLayoutHeight() {
        return 0;
    }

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

    /**
     * Does nothing before the view is created, since statusView is still null.
     */
    public void changeState(int state) {
        if (null != statusView) {
            statusView.changeState(state);
        }
    }

    @Override
    public void showEmptyLayout() {
        changeState(StateView.EMPTY_DATA);
    }

    @Override
    public void hideEmptyLayout() {
        changeState(StateView.NORMAL);
    }

    @Override
    public void showNetworkErrorLayout() {
        changeState(StateView.NETWOKE_ERROR);
    }

    @Override
    public void hideNetworkErrorLayout() {
        changeState(StateView.NORMAL);
    }

    /**
     * As in StateActivity, the loading calls need the view to exist.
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
     * Hook for the retry click on the network error layout; empty by default.
     */
    public void onNetworkRetry() {

    }

    public void showShortToast(int resId) {
        AppToast.toastMsgByStringResource(resId);
    }

    public void showShortToast(String msg) {
        AppToast.toastMsg(msg);
    }

    /**
     * Shown without the default 55 dp vertical offset.
     */
    public void showShortToastNoOffset(String msg) {
        AppToast.toastMsg(msg, 0, 0);
    }

    public void showLongToast(String msg) {
        CustomToast.Instance.showToastLong(msg);
    }

    protected boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Null-safe unbind of a ButterKnife binding.
     */
    protected void detachBinder(Unbinder unbinder) {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Null-safe detachView of a presenter.
     */
    protected void detachPresenter(BasePresenter presenter) {
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
