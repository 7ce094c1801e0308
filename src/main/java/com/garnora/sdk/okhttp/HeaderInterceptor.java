/*
 * OkHttp interceptor that copies each entry of a shared header map onto every outgoing request,
 * provided the entry's value is non-empty, then passes the request down the chain.
 */
package com.garnora.sdk.okhttp;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor
    implements Interceptor {

  private Map<String, String> headerMap = null;

  public HeaderInterceptor(Map<String, String> map) {
    this.headerMap = map;
  }

  public void setHeaderMap(
      Map<String, String> headerMap) {
    // Merges into the map stored at construction rather than replacing it, so that map must be
    // non-null.
    this.headerMap.putAll(headerMap);
  }

  public Map<String, String> getHeaderMap() {
    return headerMap;
  }

  @Override public Response intercept(Chain chain) {

    try {
      if (chain == null) {
        return null;
      }
      Request original = chain.request();

      Request.Builder requestBuilder = original.newBuilder();

      if (isMapNonEmpty()) {

        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
          if (!TextUtils.isEmpty(entry.getValue())) {
            // addHeader appends, so a header already on the request stays and the new value is
            // added beside it.
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
          }
        }
      }

      Request request = requestBuilder.build();
      return chain.proceed(request);
    } catch (IOException e) {
      e.printStackTrace();
      // Rethrows the IOException unchecked so it still reaches the caller even though intercept
      // declares no throws. The return below only satisfies the compiler.
      HeaderInterceptor.<RuntimeException>rethrow(e);
    }
    return null;
  }

  private boolean isMapNonEmpty() {
    return headerMap != null && !headerMap.isEmpty();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
