/*
 * Shows short text messages as toasts, and can be called from any thread. Every public overload
 * ends in the private ToastBean overload. A resource id is first turned into a string through the
 * application context. A missing time defaults to 0, and a missing offset defaults to 55dp
 * converted to pixels. The bean is wrapped in a one-item Observable, so the empty-text check and
 * the CustomToast call both run on the Android main thread.
 */
package com.garnora.android.client.common;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.DisplayUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppToast {
    private static Toast lastToast;
    private static TextView mLastToastText;

    public static void toastMsgByStringResource(int strResId) {

        toastMsgByStringResource(strResId, 0);

    }

    public static void toastMsgByStringResource(int strResId, int time) {

        // The default offset is computed on each call, so it follows the current display density,
        // e.g. 55dp is 110px at density 2.0.
        toastMsgByStringResource(strResId, time, DisplayUtils.dip2px(55));

    }


    public static void toastMsgByStringResource(int strResId, int time, int yOffsset) {
        Resources resources = GenAndApplication.getContext().getResources();
        String msg = resources.getString(strResId);
        toastMsg(msg, time, yOffsset);

    }

    public static void toastMsg(String msg) {
        toastMsg(msg, 0);
    }


    public static void toastMsg(String msg, int time) {
        // Null or empty text is dropped here before any bean is built. The resource-id path skips
        // this step and is caught by the check in onSuccess.
        if (TextUtils.isEmpty(msg))
            return;
        toastMsg(msg, time, DisplayUtils.dip2px(55));

    }

    public static void toastMsg(String msg, int time, int yOffsset) {

        toastMsg(ToastBean.obtain(msg, time, yOffsset));
    }


    private static void toastMsg(ToastBean toastBean) {
        // Subscribing on io and observing on mainThread moves delivery onto the UI thread, so
        // callers need not already be on it.
        Observable.just(toastBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<ToastBean>() {
            @Override
            public void onSuccess(ToastBean toastBean) {
                if (TextUtils.isEmpty(toastBean.msg)) {
                    return;
                }
                if (!TextUtils.isEmpty(toastBean.msg)) {
                    CustomToast.Instance.showDefaultToast(toastBean.msg);
                }
            }
        });


    }

    /**
     * Mutable carrier that moves the message and its layout values through the Observable as a
     * single item.
     */
    public static class ToastBean {
        public String msg;
        public int time;
        public int yOffset;

        public static ToastBean obtain(String msg, int time, int yOffset) {
            ToastBean bean = new ToastBean();
            bean.msg = msg;
            bean.time = time;
            bean.yOffset = yOffset;
            return bean;
        }
    }


}
