package com.garnora.sdk.okhttp;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that lets responses go into the client's APICache: it drops the server's
 * Pragma and sets "Cache-Control: public, max-age=0", so OkHttp stores each cacheable (GET)
 * response and revalidates it with the server before every reuse.
 */
public class NetworkInterceptor implements Interceptor {

    /**
     * The context is what OkhttpManager hands in; rewriting the headers needs nothing from it.
     */
    public NetworkInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=0")
                .build();
    }
}
