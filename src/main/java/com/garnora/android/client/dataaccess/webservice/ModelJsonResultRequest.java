/*
 * OkHttp callback that reads the response body as text and reports it to a
 * DefaultJsonResponseListener. A 200 response passes the raw string to onSuccess. Any other status
 * has its body parsed into a Status to choose the failure code and message. Transport errors
 * become either a timeout failure or a network error. A failure whose message mentions "token" is
 * reported as an expired login and also opens the login screen.
 */
package com.garnora.android.client.dataaccess.webservice;

import android.content.Intent;
import android.text.TextUtils;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.Status;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ModelJsonResultRequest implements Callback {

    /**
     * May be null; onFailure then reports nothing and does not cancel the call.
     */
    private DefaultJsonResponseListener mListener;

    public ModelJsonResultRequest(DefaultJsonResponseListener listener) {
        mListener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {


        if (mListener != null) {
            // A timeout is reported as a failure with 400 as both the HTTP and the business code,
            // not as a network error.
            if (e instanceof SocketTimeoutException) {
                mListener.onFailure(400, 400, "请求超时");
            } else {
                System.out.println("主页:" + e.toString());
                mListener.onNetworkError();
            }
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {


        // Stays empty when there is no body, so logging and the Status parse still get a string;
        // body().string() consumes the body, so it is read only here.
        String result = "";

        if (response.body() != null)
            result = response.body().string();

        Logger.d("URL: " + call.request().url() + " | Method: " + call.request().method());
        Logger.d("Response:/n url:  " + call.request().url() + " | Method: " + call.request().method());
        Logger.w("Response:/n result:  " + result);
        Logger.w("Response:/n code:  " + response.code());
        Logger.json(result);

        // Only exactly 200 counts as success; 201 or 204 go through the error path.
        if (response.code() == 200 ) {
            mListener.onSuccess(result);
        } else {
            Status status = AndroidJsonBinder.buildNonEmptyBinder().fromJson(result, Status.class);
            if (status != null) {
                String code = status.getCode();
                String message = status.getMessage();
                //token过期
                if (!TextUtils.isEmpty(message) && message.contains("token")) {
                    mListener.onFailure(-1, -1, "登录过期,请重新登录");
                    jumpToLoginActivity();

                } else {
                    // A missing business code falls back to "-1" so parseInt has a number to read.
                    if (TextUtils.isEmpty(code)) {
                        code = "-1";
                    }
                    // Example: HTTP 500 with {"code":"1001","message":"m"} gives onFailure(500,
                    // 1001, "m").
                    mListener.onFailure(response.code(), Integer.parseInt(code), status.getMessage());
                }

            } else {
                // The body did not bind to a Status, so the HTTP code is used with -1 and a fixed
                // message that ends in that code.
                mListener.onFailure(response.code(), -1, "服务器开小差了:" + response.code());
            }
        }
    }

    private void jumpToLoginActivity() {
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // the login screen from it.
        Intent intent = new Intent(GenAndApplication.context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GenAndApplication.context.startActivity(intent);
    }


}
