/*
 * Forwards OkHttp download results to a CommonOkhttpDownLoadListener without reading the body,
 * logging the URL and declared length first.
 */
package com.garnora.android.client.dataaccess.webservice;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CommonOkhttpLoadCallBack implements Callback {
    private static final String TAG = "CommonOkhttpCallBack";
    private CommonOkhttpDownLoadListener mResponseListener;

    public CommonOkhttpLoadCallBack(CommonOkhttpDownLoadListener listener) {
        // Not null-checked, so the listener must be non-null.
        mResponseListener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        call.cancel();
        //用于当网络连接异常时提示
        Logger.t(TAG).d("URL: " + call.request().url() + " | Method: " + call.request().method());
        mResponseListener.onNetworkError();

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // contentLength is -1 when the server sends no length.
        long total = response.body().contentLength();
        Logger.t(TAG).d("URL: " + call.request().url() + " | Method: " + call.request().method());
        Logger.t(TAG).d("contentLength: " + total + " | Method: " + call.request().method());
        // On 200 the response stays open and the listener owns reading and closing it; any other
        // code is closed here before onFailure.
        if (response.code() == 200) {
            mResponseListener.onSuccess(response);
        } else {
            response.close();
            mResponseListener.onFailure();
        }

    }
}
