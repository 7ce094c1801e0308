/*
 * Declares a Retrofit POST to a caller-supplied URL, sending the map as the request body and
 * emitting the untyped response.
 */
package com.garnora.sdk.retrofit;

import android.support.annotation.Nullable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonPostService {

    @POST
    Observable<Object>  commonPost(@Url String url, @Body @Nullable Map<String, String> options);

}
