/*
 * Retrofit GET call for evaluation lists: the caller supplies the full URL, and the map entries
 * become query parameters.
 */
package com.garnora.android.client.module.mine;

import com.garnora.android.client.module.mine.entity.EvaluteResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface MineService {
    @GET
    Observable<EvaluteResponse> getEvaluteList(
            @Url String url, @QueryMap Map<String, String> body
    );
}
