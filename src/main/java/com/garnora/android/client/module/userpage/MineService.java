/*
 * Retrofit calls for message listing, message status and WeChat phone binding, each given its full
 * URL by the caller and returning an RxJava Observable.
 */
package com.garnora.android.client.module.userpage;

import com.garnora.android.client.model.MsgListBean;
import com.garnora.android.client.wxapi.WxLoginResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface MineService {
    @GET
    Observable<MsgListBean> loadMsgList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Sends its parameters in the query string even on a PUT, and reads the reply as a String.
     */
    @PUT
    Observable<String> updateMsgStatus(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Observable<WxLoginResponse> bindWxphone(@Url String url, @Body Map<String, String> map);
}
