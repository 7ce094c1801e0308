/*
 * Declares Retrofit DELETE calls against a caller-supplied URL, each emitting the untyped response
 * through an Observable.
 */
package com.garnora.sdk.retrofit;

import android.support.annotation.Nullable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.HTTP;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonDeleteService {

    @DELETE
    Observable<Object> commonDelete(@Url String url);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<Object> commonDelete(@Url String url, @Body @Nullable Map<String,String> jsonMap);
}
