/*
 * Retrofit endpoint declarations for the mall pages, each returning an RxJava Observable. Every
 * method is a GET whose full address is passed per call through @Url and whose query parameters
 * come from the map, so callers build both; nothing here fixes a path.
 */
package com.garnora.android.client.module.mallpage;

import com.garnora.android.client.model.ShopServiceListResponse;
import com.garnora.android.client.model.StoreListResponse;
import com.garnora.android.client.module.mallpage.entity.StoreMapBean;
import com.garnora.android.client.module.mallpage.entity.response.CityResponse;
import com.garnora.android.client.module.mallpage.entity.response.MallEvaluteResponse;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface MallService {

    @GET
    Observable<StoreListResponse> loadStore(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<List<StoreMapBean>> loadMapStore(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<List<ShopServiceListResponse>> loadServiceList(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<List<CityResponse>> loadCityList(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<StoreServiceCondition> loadServiceConditions(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<MallEvaluteResponse> loadEvaluteList(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Unlike the others, this body comes back as a plain String, so any parsing of the score is
     * left to the subscriber.
     */
    @GET
    Observable<String> loadEvaluteScore(@Url String url, @QueryMap Map<String, String> map);

}
