/*
 * Retrofit interface for both sign-in calls: the GET sends its map as query parameters, the POST
 * sends it as body; callers supply full URLs.
 */
package com.garnora.android.client.wxapi;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface WXService {
    @GET
    Observable<WXResponse> loadWxInfo(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Observable<WxLoginResponse> wxLogin(@Url String url, @Body Map<String, String> params);
}
