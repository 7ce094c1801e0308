/*
 * Adapts an OkHttp Callback to a CommonOkhttpResponseListener. A 200 reply becomes onSuccess with
 * one of three values: null for DELETE, an object parsed into the listener's declared onSuccess
 * parameter type, or the raw text. Other replies become failure calls, and the user is sent to
 * login when the server message mentions a token. Each failure path calls a specific hook first
 * and then the no-argument onFailure.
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
import java.lang.reflect.Method;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CommonOkhttpCallBack implements Callback {
    private static final String TAG = "CommonOkhttpCallBack";
    private CommonOkhttpResponseListener listener;

    /**
     * A null listener is allowed; the callbacks then only log or read the body and notify nobody.
     */
    public CommonOkhttpCallBack(CommonOkhttpResponseListener listener) {
        if (null != listener) {
            this.listener = listener;
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {
        call.cancel();
        //用于当网络连接异常时提示
        Logger.t(TAG).d("URL: " + call.request().url() + " | Method: " + call.request().method());
        if (null != listener) {
            listener.onNetworkError();
            listener.onFailure();
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A body can be read only once, so it is consumed before any branch. This runs on OkHttp's
        // callback thread, not the UI thread.
        String jsonResult = response.body().string();
        if(null != listener){
            //打印json
            Logger.t("commoncallBack").json(jsonResult);
            if(response.code() == 200){
                // Any method name containing DELETE counts, and its body is ignored.
                if (call.request().method().contains("DELETE") ){
                    listener.onSuccess(null);
                }else{
                    // Only text starting with [ or { is parsed; anything else, such as a bare
                    // number, reaches onSuccess as a String.
                    if (jsonResult.startsWith("[") || jsonResult.startsWith("{")) {
                        //按回调参数类型解析JSON
                        Class responseType = getResponseType();
                        Object data = AndroidJsonBinder.buildNonEmptyBinder().fromJson(jsonResult, responseType);
                        if(null != data){
                            listener.onSuccess(data);
                            return;
                        }else {
                            listener.onDataNull();
                            listener.onFailure();
                        }
                    }else{
                        listener.onSuccess(jsonResult);

                    }
                }
            } else {
                Status status = AndroidJsonBinder.buildNonEmptyBinder().fromJson(jsonResult, Status.class);
                if(null != status){
                    String message = status.getMessage();
                    // A message containing the substring token opens the login screen instead of
                    // showing the message.
                    if(!TextUtils.isEmpty(message) && message.contains("token")){
                        jumpToLoginActivity();
                        listener.onFailure();
                    }else {
                        listener.onFailure(response.code(),status.getMessage());
                        listener.onFailure();
                    }
                }else{
                    // Fallback when the body isn't a Status: a 502 yields a message ending in
                    // :502.
                    listener.onFailure(response.code(), "服务器开小差了:" + response.code());
                    listener.onFailure();
                }
            }
        }
    }

    private void jumpToLoginActivity() {
        Intent intent = new Intent(GenAndApplication.context, LoginActivity.class);
        // The application context has no task of its own, so Android needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GenAndApplication.context.startActivity(intent);
    }

    /**
     * 获取返回数据的实体类型
     *
     * @return
     */
    private Class<?> getResponseType() {
        if (listener != null) {
            // Erasure turns onSuccess(T) into onSuccess(Object). A subclass that binds T, e.g. to
            // User, exposes both that bridge and onSuccess(User), and skipping Object picks the
            // concrete type. If T is unbound, null is returned.
            Method[] methods = listener.getClass().getMethods();
            if (methods != null) {
                for (Method method : methods) {
                    if (method.getName().equals(CommonOkhttpResponseListener.METHOD_SUCCESS)) {
                        Class<?>[] clazzes = method.getParameterTypes();
                        if (clazzes != null && clazzes.length == 1) {
                            Class<?> clazz = clazzes[0];
                            if (!clazz.equals(Object.class)) {
                                return clazz;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
