/*
 * Holds one process-wide OkHttpClient setup. init builds a client with 30-second timeouts, the API
 * cache, connection retries and a header interceptor, and adds a body-level logger when
 * AppUtils.isDebug() is true. setLongerWaitFor rebuilds the client with four-times-longer timeouts
 * from the headers and context stored by init, so init must run first. Both builds reuse one
 * HeaderInterceptor, so its map and any changeToken edits carry over to rebuilt clients.
 */
package com.garnora.sdk.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.garnora.sdk.log.LogUtils;
import com.garnora.sdk.utils.APICache;
import com.garnora.sdk.utils.AppUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkhttpManager {

  private static final int MAX_TIME_OUT = 30;
  private OkHttpClient client;
  Context mContext;
  Map<String, String> headers;
  private HeaderInterceptor headerInterceptor = null;
  private boolean longerWaitFor;

  private OkhttpManager() {
  }

  /**
   * Holder idiom: the instance is created when Utils is first loaded, which happens on the first
   * call here.
   */
  public static OkhttpManager getInstance() {
    return Utils.okhttpManager;
  }

  public OkHttpClient init(Map<String, String> headers, Context mContext) {
    this.headers = headers;
    this.mContext = mContext;
    OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

    httpClientBuilder.connectTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
        .addNetworkInterceptor(new NetworkInterceptor(mContext))
        .readTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
        .writeTimeout(MAX_TIME_OUT, TimeUnit.SECONDS)
        .cache(APICache.getCache())
        .retryOnConnectionFailure(true)
        .addInterceptor(initHeaderInterceptor(headers));

    if (AppUtils.isDebug()) {
      // JSON bodies go to the pretty printer and request and response start lines go to Logger.
      // Header lines and anything else are dropped.
      HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override public void log(String message) {
          if (TextUtils.isEmpty(message)) return;
          if (message.startsWith("{") || message.startsWith("[")) {
            LogUtils.json(message);
          } else if (message.startsWith("-->") || message.startsWith("<--")) {
            LogUtils.d(message);
          }
        }
      });
      logging.setLevel(HttpLoggingInterceptor.Level.BODY);
      // Added after the header interceptor, so the logged request already carries the injected
      // headers.
      httpClientBuilder.addInterceptor(logging);
    }

    client = httpClientBuilder.build();
    return client;
  }

  public OkHttpClient setLongerWaitFor(boolean longerWaitFor) {
    // Once the flag is true it stays set, and later calls return the current client. Any call
    // while it is false, even one passing false, rebuilds with 120-second timeouts.
    if (!this.longerWaitFor) {
      this.longerWaitFor = longerWaitFor;
    }else {
      return client;
    }
    OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    httpClientBuilder.connectTimeout(MAX_TIME_OUT * 4, TimeUnit.SECONDS)
        .addNetworkInterceptor(new NetworkInterceptor(mContext))
        .readTimeout(MAX_TIME_OUT * 4, TimeUnit.SECONDS)
        .writeTimeout(MAX_TIME_OUT * 4, TimeUnit.SECONDS)
        .cache(APICache.getCache())
        .retryOnConnectionFailure(true)
        .addInterceptor(initHeaderInterceptor(headers));

    if (AppUtils.isDebug()) {
      HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override public void log(String message) {
        }
      });
      logging.setLevel(HttpLoggingInterceptor.Level.BODY);
      httpClientBuilder.addInterceptor(logging);
    }

    client = httpClientBuilder.build();
    return client;
  }

  private HeaderInterceptor initHeaderInterceptor(Map<String, String> headers) {
    if (headerInterceptor == null) {
      headerInterceptor = new HeaderInterceptor(headers);
    } else {
      // A later build merges its map into the first one instead of creating a second interceptor.
      headerInterceptor.setHeaderMap(headers);
    }
    return headerInterceptor;
  }

  public void changeToken(String token) {
    if (headerInterceptor != null) {
      // Edits the shared map in place, so the next request from any client built here sends the
      // new token.
      headerInterceptor.getHeaderMap().put("token", token);
    }
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  private static class Utils {
    private static OkhttpManager okhttpManager = new OkhttpManager();
  }
}
