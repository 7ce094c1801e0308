/*
 * Application interceptor that passes each request on unchanged. When AppUtils.isDebug() is true,
 * it also formats the URL, body and headers into a local string.
 */
package com.garnora.sdk.okhttp;

import com.garnora.sdk.utils.AppUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

  @Override public Response intercept(Chain chain) throws IOException {

    // A null chain yields a null response instead of an exception.
    if (chain == null) {
      return null;
    }
    Request request = chain.request();

    if (AppUtils.isDebug()) {

      RequestBody requestBody = request.body();
      HttpUrl httpUrl = request.url();
      Headers headers = request.headers();
      String format = String.format("发送请求 %s body %s%n%s", httpUrl, requestBody, headers);
    }

    Response response = chain.proceed(request);

    return response;
  }
}
