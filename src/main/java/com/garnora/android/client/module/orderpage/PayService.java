/*
 * Retrofit POST for a balance payment, sending the map as query parameters and parsing the reply
 * as ModelPayDetail.
 */
package com.garnora.android.client.module.orderpage;

import com.garnora.android.client.model.ModelPayDetail;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface PayService {

    @POST
    Observable<ModelPayDetail> balancePay(@Url String url, @QueryMap Map<String, String> params);
}
