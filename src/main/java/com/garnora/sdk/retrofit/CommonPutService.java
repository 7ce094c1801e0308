/*
 * Declares a Retrofit PUT to a caller-supplied URL, sending the map as the request body and
 * emitting the untyped response.
 */
package com.garnora.sdk.retrofit;

import android.support.annotation.Nullable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonPutService {

    @PUT
    Observable<Object> commonPut(@Url String url, @Body @Nullable Map<String, String> jsonMap);
}
