/*
 * Retrofit call: POSTs an optional string map as the body to a caller-chosen URL and emits the
 * reply as an Observable of LoginBean.
 */
package com.garnora.android.client.login.service;

import android.support.annotation.Nullable;

import com.garnora.android.client.login.LoginBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface LoginService {
    @POST
    Observable<LoginBean> login(@Url String url, @Body @Nullable Map<String,String> map);
}
