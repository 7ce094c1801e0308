/*
 * Declares one Retrofit GET whose complete URL the caller passes in, and returns the UserInfo as
 * an RxJava Observable.
 */
package com.garnora.android.client.user.service;

import com.garnora.android.client.user.entity.UserInfo;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface UserInfoService {


    @GET
    Observable<UserInfo> getUserInfo(@Url String url);

}
