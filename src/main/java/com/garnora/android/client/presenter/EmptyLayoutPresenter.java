/*
 * Controls an empty-state view by showing or hiding a root view and setting its message text. Both
 * views are found inside a given view, or in the activity when none is given.
 */
package com.garnora.android.client.presenter;

import android.view.View;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;

public class EmptyLayoutPresenter {
    StateActivity mToolBarActivity; TextView tvEmpty; public View rootEmptyView;

    /**
     * 在那个Active里面,空布局是自己独有的不属于单独的布局
     *
     * @param toolBarActivity
     * @param emtpyView
     */
    public EmptyLayoutPresenter(StateActivity toolBarActivity, View emtpyView) {
        this.mToolBarActivity = toolBarActivity;
        if (emtpyView != null) {
            // rootEmptyView ends up as the rlEmptyRootView child found inside emtpyView, not
            // emtpyView itself, and is null if that child is missing.
            rootEmptyView = emtpyView;
            tvEmpty = (TextView) emtpyView.findViewById(R.id.tvToastContent);
            rootEmptyView = emtpyView.findViewById(R.id.rlEmptyRootView);
        } else {
            tvEmpty = (TextView) mToolBarActivity.findViewById(R.id.tvToastContent);
            rootEmptyView = mToolBarActivity.findViewById(R.id.rlEmptyRootView);
        }

    }

    /**
     * 设置空布局的内容
     *
     * @param content
     */
    public void setTvEmptyContent(String content) {
        if (tvEmpty != null)
            tvEmpty.setText(content);
    }

    /**
     * 设置是否显示空布局列表
     *
     * @param viewViable
     */
    public void setEmptyViewViable(boolean viewViable) {
        // Does nothing when no root view was found or set.
        if (rootEmptyView != null)
            if (viewViable) {
                rootEmptyView.setVisibility(View.VISIBLE);
            } else {
                rootEmptyView.setVisibility(View.GONE);
            }
    }

    /**
     * 设置自定义的空布局背景
     *
     * @param rootEmptyView
     */
    public void setRootEmptyView(View rootEmptyView) {
        // Replaces the view that setEmptyViewViable toggles; tvEmpty stays as it was.
        this.rootEmptyView = rootEmptyView;
    }

    public void onDestroy() {
        // Clears the activity and text references. rootEmptyView is kept, so its visibility can
        // still be toggled afterwards.
        if (mToolBarActivity != null)
            mToolBarActivity = null;
        if (tvEmpty != null)
            tvEmpty = null;
    }
}
