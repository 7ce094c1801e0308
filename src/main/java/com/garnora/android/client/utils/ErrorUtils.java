/*
 * Turns a failed network call into a result for an ErrorCallback. HTTP 404 and 500 get a fixed
 * busy-server text. Other HTTP errors have their error body read: a JSON body is parsed into
 * ErrorBean, while plain text is passed on as it is. Any other throwable is reported as a null
 * ErrorBean.
 */
package com.garnora.android.client.utils;

import android.content.Context;
import android.text.TextUtils;

import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ErrorBean;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorUtils {

	/**
	 * Kept for launching the login screen when the error message mentions a token.
	 */
	private Context mContext;

	public ErrorUtils(Context context){
		this.mContext = context;
	}

	/**
	 * Example: a 401 whose JSON body has a message containing "token" opens the login screen and
	 * passes the whole ErrorBean. A message without "token" passes only the text. An empty
	 * message, an empty body or a read failure passes an empty string. If the response or its
	 * error body is null, the callback is not called.
	 */
	public void handleError(Throwable e,ErrorCallback callback){
        if (e instanceof HttpException) {
            HttpException he = (HttpException)e;
            if(he != null){
            	int code = he.code();
                if (code == 404 || code ==500) {
                    callback.callBack("服务器正忙,请稍后");
                }else{
                	Response response = he.response();
                	if(response != null){
                		ResponseBody errorBody = response.errorBody();
                   	 if(errorBody != null){
                   		 try {
							// The body can be consumed only once, so it is read into a string
							// here.
							String string = errorBody.string().toString();
							if (!TextUtils.isEmpty(string)) {
	                            // Only a leading '{' is treated as JSON; anything else is
	                            // delivered verbatim.
	                            if (string.startsWith("{")) {
	                            	ErrorBean error = new Gson().fromJson(string, ErrorBean.class);
	                            	if(error != null && !TextUtils.isEmpty(error.message)){
	                            		String message = error.message;
	                            		if(message.contains("token")){
	                            			LoginActivity.launch(mContext);
	                            			callback.callBack(error);
	                            		}else{
	                            			callback.callBack(error.message);
	                            		}
	                            	}else{
	                            		callback.callBack("");
	                            	}
	                            } else {
	                            	callback.callBack(string);
	                            }
	                        } else {
	                        	callback.callBack("");
	                        }
						} catch (IOException e2) {
							e2.printStackTrace();
							callback.callBack("");
						}
                   	 }
                	}
                }
            }
        } else {
            // A timeout, a lost connection or an unreadable answer: reported as a failure.
            callback.callBack((ErrorBean) null);
        }
	}
}
