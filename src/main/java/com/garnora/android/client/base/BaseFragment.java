package com.garnora.android.client.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.widget.CustomLoading;

/**
 * Fragment counterpart of BaseToolBarActivity. onCreateView inflates initLayoutID() into view and
 * then calls initVariable, initViews, initViewsListener and loadData in that order. onVisible is
 * called each time the created fragment is shown, by show() or as the visible ViewPager page.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The root inflated from initLayoutID(), new for each onCreateView.
     */
    protected View view;

    protected Activity mActivity;

    private CustomLoading mLoading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(initLayoutID(), container, false);
        initVariable(savedInstanceState);
        initViews();
        initViewsListener();
        loadData();
        return view;
    }

    protected abstract int initLayoutID();

    protected abstract void initVariable(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void initViewsListener();

    protected abstract void loadData();

    /**
     * Called as the visible page of a ViewPager. Before the view exists the hint is only stored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view != null) {
            onVisible();
        }
    }

    /**
     * Called when a hidden fragment is shown again with FragmentTransaction.show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && view != null) {
            onVisible();
        }
    }

    /**
     * Hook for the fragment becoming visible; does nothing by default.
     */
    public void onVisible() {

    }

    protected boolean isLogined() {
        return UserInfoManager.isReallyLogin();
    }

    /**
     * The loading dialog is created on first use and reused; onDestroy releases it.
     */
    public void baseShowLoading() {
        if (mLoading == null) {
            mLoading = CustomLoading.getInstance(getActivity());
        }
        mLoading.showDialog();
    }

    public void baseHideLoading() {
        if (mLoading != null) {
            mLoading.hideDialog();
        }
    }

    @Override
    public void onDestroy() {
        if (mLoading != null) {
            mLoading.onDestroy();
            mLoading = null;
        }
        super.onDestroy();
    }
}
