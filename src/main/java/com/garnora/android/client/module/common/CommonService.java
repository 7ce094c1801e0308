package com.garnora.android.client.module.common;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit calls shared by several screens. The full URL is passed at call time.
 */
public interface CommonService {
    @POST
    Observable<String> uploadLatLng(@Url String url, @Body Map<String, String> params);
}
