/*
 * A bottom sheet for choosing how to get a picture, with camera, gallery and cancel rows. The
 * constructor builds an inner PopupWindow, and show() displays that inner window at the bottom of
 * the screen and dims the host activity. A click or any dismissal restores full opacity. Camera
 * and gallery clicks are reported through SelectPicPopupWindowListener, so a listener must be set
 * before either row can be tapped.
 */
package com.garnora.android.client.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garnora.android.client.R;
import com.garnora.android.client.utils.AppManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectPicPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Window owner whose alpha is dimmed and restored; cleared by onDestroy and re-fetched lazily
     * in backgroundAlpha.
     */
    private Activity mActivity;
    private SelectPicPopupWindowListener mSelectPicPopupWindowListener;
    /**
     * The window actually shown; the outer PopupWindow only receives the same content view.
     */
    private PopupWindow mPopupWindow;

    public SelectPicPopupWindow(Activity activity){
        this.mActivity = activity;
        initViews(activity);
    }

    public void setSelectPicPopupWindowListener(SelectPicPopupWindowListener selectPicPopupWindowListener) {
        this.mSelectPicPopupWindowListener = selectPicPopupWindowListener;
    }

    private void initViews(Context context) {
        // Builds the views only once per instance, so repeated calls keep the same window and
        // listeners.
        if (mPopupWindow == null) {
            View view = View.inflate(context, R.layout.layout_popupwindow, null);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.tv_camera).setOnClickListener(this);
            view.findViewById(R.id.tvPic).setOnClickListener(this);
            view.findViewById(R.id.tvCancel).setOnClickListener(this);
            setContentView(view);
            //设置可触
            mPopupWindow.setTouchable(true);
            //设置外部可触
            mPopupWindow.setOutsideTouchable(true);
            // A non-null background lets outside touches dismiss the inner window.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(R.style.AnimBottom);
            mPopupWindow.update();
            // Outside taps dismiss without passing through onClick, so this restores the
            // activity's opacity on that path too.
            mPopupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });

        }
    }

    public void show(View inflate) {
        mPopupWindow.showAtLocation(inflate, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity to half opacity behind the sheet; onClick and onDismiss set it back to
        // 1.
        backgroundAlpha(0.5f);
    }


    public void backgroundAlpha(float bgAlpha) {
        // After onDestroy the reference is null, so the activity on top of AppManager's stack is
        // dimmed instead.
        if (mActivity == null) {
            mActivity = AppManager.Instance.getTopActivity();
        }
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();

        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        backgroundAlpha(1f);
        // Dismisses before dispatching, so the sheet is already closing when the listener opens
        // the camera or gallery.
        mPopupWindow.dismiss();
        // tvCancel matches no case, so it only restores opacity and dismisses.
        switch (view.getId()) {
            case R.id.tv_camera:
                mSelectPicPopupWindowListener.takePhone();
                break;
            case R.id.tvPic:
                mSelectPicPopupWindowListener.takePic();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    public interface SelectPicPopupWindowListener {
        void takePic();

        void takePhone();
    }

    public void onDestroy() {
        if (mActivity != null) {
            mActivity = null;
        }
    }
}
