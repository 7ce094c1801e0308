/*
 * Retrofit interface whose GET calls take a full URL per request and return RxJava Observables;
 * the record list also sends map entries as query parameters.
 */
package com.garnora.android.client.module.petroleumcard;

import com.garnora.android.client.module.petroleumcard.model.RechargeRecordBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @function: 加油卡service
 */
public interface PetroleumService {
    @GET
    Observable<Object> getPetroleumCardList(@Url String url);

    @GET
    Observable<RechargeRecordBean> loadPetroleumRecordList(@Url String url, @QueryMap Map<String, String> listRequest);
}
