/*
 * Base for HTTP result listeners: subclasses implement onSuccess and onFailure. The default error
 * hooks post to a handler on the main looper, so toasts show on the UI thread even when called
 * from OkHttp's background thread.
 */
package com.garnora.android.client.dataaccess.webservice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garnora.android.client.widget.CustomToast;

public abstract class CommonOkhttpResponseListener<T> {
    /**
     * Must match the abstract onSuccess name, because CommonOkhttpCallBack finds the parameter
     * type by that name.
     */
    public static String METHOD_SUCCESS = "onSuccess";
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //网络异常
                case 1280:
                    CustomToast.Instance.showDefaultToast("网络异常，请检查网络设置");
                    break;
                //数据为空
                case 1281:
                    CustomToast.Instance.showDefaultToast("数据异常");
                    break;

                //服务端返回的错误信息
                case 1283:
                    String errorMessage = (String) msg.obj;
                    CustomToast.Instance.showDefaultToast(errorMessage);
                    break;
            }
        }
    };

    public void onNetworkError() {
        mHandler.sendEmptyMessage(1280);
    }

    /**
     * Only msg travels in the message, as obj, for the toast branch to cast back to String.
     */
    public void onFailure(int code, String msg) {
        Message failure = mHandler.obtainMessage();
        failure.what = 1283;
        failure.obj = msg;
        failure.sendToTarget();
    }

    public void onDataNull() {
        mHandler.sendEmptyMessage(1281);
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure();
}
