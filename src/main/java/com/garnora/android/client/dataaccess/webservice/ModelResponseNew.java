/*
 * OkHttp callback that reports to an IHttpListener and leaves JSON parsing to the listener. On a
 * non-200 response it extracts an error text, taking the "message" field of a JSON body when
 * present. On a 200 response it classifies the trimmed body by shape: empty or "[]" gives
 * onSuccessEmpty, an array or an object gives onSuccess with an isArray flag, and anything else is
 * a failure.
 */
package com.garnora.android.client.dataaccess.webservice;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

@NBSInstrumented
public class ModelResponseNew implements Callback {

    private IHttpListener mListener;

    public ModelResponseNew(IHttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        call.cancel();
        // No exception detail reaches the listener, only the network-error signal.
        mListener.onNetworkError();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result = "";

        if (response.body() != null)
            result = response.body().string();
        Log.d("jack","这个是对应url:"+call.request().url()+",code:"+response.code());
        Log.d("jack","这个是返回值onResponse:"+result);
        Logger.json(result);
        if (response.code()!=200){
            if (TextUtils.isEmpty(result)){
                // An empty error body is forwarded as an empty message.
                mListener.onFailure(call, result);
            }else {
                try {
                    // This is a plain substring test, so any body containing that text goes
                    // through JSON parsing; a body that is not a JSON object falls back to the raw
                    // text in the catch.
                    if (result.contains("message")){
                        String errMsg = NBSJSONObjectInstrumentation.init(result).optString("message");
                        mListener.onFailure(call, errMsg);
                    }else {
                        mListener.onFailure(call, "获取数据失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.onFailure(call, result);
                }
            }

        }else {
            // Trimming keeps surrounding whitespace from breaking the bracket checks; for example
            // " [1,2] " becomes "[1,2]" and gives onSuccess(result, true).
            result = result.trim();
            if (TextUtils.isEmpty(result) || result.equals("") || result.equals("[]")) {
                mListener.onSuccessEmpty();
            } else {
                if (result.startsWith("[") && result.endsWith("]")) {
                    //当前是jsonArray的字符串 子类完成解析
                    mListener.onSuccess(result, true);
                } else if (result.startsWith("{") && result.endsWith("}")) {
                    //当前是jsonObject的字符串 子类完成解析
                    mListener.onSuccess(result, false);
                } else {
                    // For example a plain-text body such as "OK" matches neither shape and is
                    // treated as a failure.
                    mListener.onFailure(call, "获取数据失败，请稍后再试");
                }
            }
        }
    }
}
