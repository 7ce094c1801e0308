/*
 * Turns RxJava response events into three callbacks. A non-null item goes to onSuccess, and a null
 * item goes to onFailed. An error is passed to ErrorUtils, and its callback picks either
 * onResError with a message or onFailed. Each observer creates its own ErrorUtils with the
 * application context.
 */
package com.garnora.android.client.common;

import android.text.TextUtils;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.model.ErrorBean;
import com.garnora.android.client.utils.ErrorCallback;
import com.garnora.android.client.utils.ErrorUtils;

import rx.Observer;

public abstract class CommonResponseObserver<T> implements Observer<T> {
    private ErrorUtils errorUtils = new ErrorUtils(GenAndApplication.getContext());
   public abstract void onSuccess(T t);
   public abstract void onFailed();
   public abstract void onResError(String msg);


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A null ErrorBean means no usable error detail, so the plain failure callback is used. A
        // bean with an empty message still reports onResError, with an empty string.
        errorUtils.handleError(e, new ErrorCallback() {
            @Override
            public void callBack(ErrorBean errorBean) {
                if (null != errorBean) {

                    String message = errorBean.message;
                    if (!TextUtils.isEmpty(message)) {
                        // Any message that contains the substring "token" is replaced by a fixed
                        // prompt to log in again, so raw token errors never reach onResError.
                        if (message.contains("token")) {
                            message = "登录已过期请重新登录";
                        }
                        onResError(message);
                    } else {
                        onResError((""));
                    }
                } else {
                    onFailed();
                }

            }

            @Override
            public void callBack(String errorMsg) {
                onResError(errorMsg);

            }
        });
    }


    @Override
    public void onNext(T t) {
        // A null item counts as a failure, so subclasses can assume the value in onSuccess is
        // non-null.
        if (t != null) {
            onSuccess(t);
        } else {
            onFailed();
        }

    }
}
