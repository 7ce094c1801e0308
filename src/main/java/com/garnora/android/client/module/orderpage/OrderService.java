/*
 * Retrofit GET for an order list; each map entry becomes a query parameter on the caller's URL.
 */
package com.garnora.android.client.module.orderpage;

import com.garnora.android.client.model.OrderResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface OrderService {

    @GET
    Observable<OrderResponse> getOrderList(@Url String url, @QueryMap Map<String, String> params);
}
