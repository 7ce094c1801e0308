/*
 * Retrofit interface that posts a map as the request body to a full URL passed on each call.
 */
package com.garnora.android.client.jpush;

import com.garnora.android.client.user.entity.UserInfo;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface JpushService {
    @POST
    Observable<UserInfo> postJPushRegistration(@Url String url, @Body Map body);
}
