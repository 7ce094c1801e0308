/*
 * Base class for business logic that drives a StateActivity's loading layout and toasts through a
 * Handler on the main looper. Callers use showLoading, hideLoading and showSucessMsg, which only
 * post message codes; the handler then performs the UI work on the main thread. onDestroy drops
 * the activity reference so that later messages do nothing to the activity.
 */
package com.garnora.android.client.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.widget.CustomToast;

public class BaseBiz {
    public StateActivity mActivity;

    public BaseBiz() {
    }

    /**
     * The activity is kept only when it is non-null. Otherwise mActivity stays null and the
     * loading messages are ignored.
     */
    public BaseBiz(StateActivity activity) {
        if (activity != null) {
            this.mActivity = activity;
        }
    }

    /**
     * Bound to the main looper, so posting from a background thread still runs the UI calls on the
     * main thread. Codes 1282 and 1283 expect a String in msg.obj, 1280 shows a fixed
     * network-error toast, and unknown codes are ignored.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1298:
                    if (mActivity != null) {
                        mActivity.showLoadingLayout();
                    }
                    break;
                case 1299:
                    if (mActivity != null) {
                        mActivity.dismissLoadingLayout();
                    }
                    break;
                case 1282:
                    String rspBdesc = (String) msg.obj;
                    CustomToast.Instance.showDefaultToast(rspBdesc);
                    break;
                case 1280:
                    CustomToast.Instance.showDefaultToast("网络异常，请检查网络设置");
                    break;
                case 1283:
                    String toast= (String) msg.obj;
                    CustomToast.Instance.showDefaultToast(toast);
                    break;
            }
        }
    };

    public void showLoading() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1298);
        }
    }

    public void hideLoading() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1299);
        }
    }

    public void showSucessMsg(String msg) {
        // A null or empty message is dropped, so no blank toast is ever posted.
        if (mHandler != null && !TextUtils.isEmpty(msg)) {
            Message message = mHandler.obtainMessage();
            message.obj = msg;
            message.what = 1282;
            message.sendToTarget();
        }
    }

    /**
     * After this call, queued 1298 or 1299 messages find mActivity null and skip the loading
     * layout.
     */
    public void onDestroy() {
        if (mActivity != null) {
            mActivity = null;
        }
    }

}
