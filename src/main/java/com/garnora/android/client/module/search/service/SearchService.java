/*
 * Declares the Retrofit GET calls for hot search, nearby store-and-commodity search and paged
 * commodity search. Each call takes a full URL through @Url and query parameters through
 * @QueryMap. Each returns an RxJava Observable of the parsed body, which the presenters subscribe
 * to.
 */
package com.garnora.android.client.module.search.service;

import com.garnora.android.client.module.search.model.CommonSearchResponse;
import com.garnora.android.client.module.search.model.HotSearchResponse;
import com.garnora.android.client.module.search.model.SearchResultGoodsBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @description: 首页-搜索模块首页相关接口请求
 */

public interface SearchService {

    /**
     * The body is parsed into a list of hot-search entries, not a single object.
     */
    @GET
    Observable<List<HotSearchResponse>> loadHotSearch(@Url String url, @QueryMap Map<String, String> options);

    @GET
    Observable<CommonSearchResponse> loadCommonSearch(@Url String url, @QueryMap Map<String, String> options);

    @GET
    Observable<SearchResultGoodsBean> loadGoodsSearch(@Url String url, @QueryMap Map<String, String> options);


}
