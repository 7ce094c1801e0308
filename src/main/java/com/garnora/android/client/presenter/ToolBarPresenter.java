/*
 * Binds a shared toolbar's back icon, title and right-hand text by id, either from an activity or
 * from a root view. It then lets callers set the texts, visibility and a right-side click
 * callback. The back icon finishes the host through AppManager only when an activity was supplied
 * and onDestroy has not cleared it.
 */
package com.garnora.android.client.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.service.listener.MyClickListener;
import com.garnora.android.client.utils.AppManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 统一 ToolBar布局
 */
public class ToolBarPresenter {

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private Activity mToolBarActivity;
    private View rootView;

    public ToolBarPresenter(Activity toolBarActivity) {
        mToolBarActivity = toolBarActivity;
        initView();
        setLeftClickListener();
    }

    public ToolBarPresenter(View toolBarRootView) {
        rootView = toolBarRootView;
        initView();
        setLeftClickListener();
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRight(String right) {
        if (tvRight != null) {
            tvRight.setText(right);
        }
    }

    /**
     * There is no null check; this relies on ivLeft being found in the layout.
     */
    public void setLeftVisiable(boolean visiable) {
        if (visiable) {
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            ivLeft.setVisibility(View.GONE);
        }
    }

    public void setRightVisiable(boolean visiable) {
        if (visiable) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }


    /**
     * With no activity, rootView is used. This is safe from null only because the View constructor
     * always supplies it.
     */
    private void initView() {
        if (mToolBarActivity != null) {
            ivLeft = (ImageView) mToolBarActivity.findViewById(R.id.ivLeft);
            tvTitle = (TextView) mToolBarActivity.findViewById(R.id.flag_tv);
            tvRight = (TextView) mToolBarActivity.findViewById(R.id.tvRight);
        } else {
            ivLeft = (ImageView) rootView.findViewById(R.id.ivLeft);
            tvTitle = (TextView) rootView.findViewById(R.id.flag_tv);
            tvRight = (TextView) rootView.findViewById(R.id.tvRight);
        }
    }


    private void setLeftClickListener() {
        if (ivLeft != null) {
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // For a toolbar built from a root view, this is null, so tapping back does
                    // nothing.
                    if (mToolBarActivity != null) {
                        AppManager.Instance.finishActivity(mToolBarActivity);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Returns an empty string when the layout has no right text view.
     */
    public String getRightContent() {
        return tvRight != null ? tvRight.getText().toString() : "";
    }

    public void setRightClickListener(final MyClickListener rightClickListener) {
        if (tvRight != null) {
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (rightClickListener != null) {
                        // The callback always receives -1 as its argument.
                        rightClickListener.myClick(-1);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public void onDestroy() {
        if (mToolBarActivity != null) {
            mToolBarActivity = null;
        }

        if (rootView != null) {
            rootView = null;
        }
    }
}
