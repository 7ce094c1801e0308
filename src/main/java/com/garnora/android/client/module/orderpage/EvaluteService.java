/*
 * Retrofit declarations for evaluation: a GET returns a list of goods items, and a POST sends an
 * EvaluteRequest as the request body. Callers pass the full URL each time through @Url.
 */
package com.garnora.android.client.module.orderpage;

import com.garnora.android.client.module.orderpage.entity.EvaluteGoodItem;
import com.garnora.android.client.module.orderpage.entity.EvaluteRequest;
import com.garnora.android.client.module.orderpage.entity.EvaluteResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface EvaluteService {

    @GET
    Observable<List<EvaluteGoodItem>> getEvaluteGoodList(@Url String url);

    @POST
    Observable<EvaluteResponse> publish(@Url String url,@Body EvaluteRequest evaluteRequest);
}
