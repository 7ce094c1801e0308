/*
 * Declares Retrofit GET calls against a caller-supplied URL, emitting the untyped response through
 * an Observable.
 */
package com.garnora.sdk.retrofit;

import android.support.annotation.Nullable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonGetService {

    @GET
    Observable<Object>  commonGet(@Url String url);

    /**
     * Each map entry is appended to the URL as a query parameter.
     */
    @GET
    Observable<Object>  commonGet(@Url String url, @QueryMap @Nullable Map<String, String> options);
}
