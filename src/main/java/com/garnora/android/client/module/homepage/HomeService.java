/*
 * Retrofit interface of five GET calls that return RxJava Observables. Each call takes its URL
 * through @Url, so no path is fixed here, and sends every map entry as a query parameter. The
 * response body is converted into a list of the named model.
 */
package com.garnora.android.client.module.homepage;

import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.model.HomeBannerBean;
import com.garnora.android.client.model.HotCityResponse;
import com.garnora.android.client.model.StoresBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface HomeService {
    @GET
    Observable<List<HomeBannerBean>> getAdvertisment(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<StoresBean>> getNearnessStores(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<StoresBean>> getFavoriteStores(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<CommodityBean>> getCommodityList(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<HotCityResponse>> getCityList(@Url String url, @QueryMap Map<String, String> params);
}
