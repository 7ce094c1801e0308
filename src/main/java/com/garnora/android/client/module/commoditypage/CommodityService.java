/*
 * Declares Retrofit GET endpoints for the commodity pages. Each method takes the full request URL
 * through @Url, so the address is chosen per call rather than fixed in an annotation. All query
 * parameters come from one string map. Each method returns an RxJava Observable that emits the
 * parsed response body once it is subscribed.
 */
package com.garnora.android.client.module.commoditypage;

import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.model.CommodityResponse;
import com.garnora.android.client.model.HomeBannerBean;
import com.garnora.android.client.module.commoditypage.entity.CommoditifyInnerResponse;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.module.commoditypage.entity.CommodityLeftItem;
import com.garnora.android.client.module.commoditypage.entity.CommodityRightItem;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Callers build both the URL and the parameter map. The interface fixes only the response type
 * each endpoint is parsed into, ranging from category lists and product lists to banner images.
 */
public interface CommodityService {
    //获取商品列表
    @GET
    Observable<List<CommodityCategory>> loadCommodityList(@Url String url, @QueryMap Map<String, String> map);

    //商品热门排序
    @GET
    Observable<List<CommodityBean>> loadCommodityHotList(@Url String url, @QueryMap Map<String, String> map);

    //获取轮播图片
    @GET
    Observable<List<HomeBannerBean>> loadCommodityBanner(@Url String url, @QueryMap Map<String, String> map);

    //获取商品
    @GET
    Observable<CommodityResponse> loadCommoditySecondList(@Url String url, @QueryMap Map<String, String> map);

    //获取商品
    @GET
    Observable<CommoditifyInnerResponse> loadInnerCommodity(@Url String url, @QueryMap Map<String, String> map);

    //获取商品分类
    @GET
    Observable<List<CommodityLeftItem>> loadCommodityCategotyTop(@Url String url, @QueryMap Map<String, String> map);

    //获取二级商品分类
    @GET
    Observable<List<CommodityRightItem>> loadCommodityCategotySecond(@Url String url, @QueryMap Map<String, String> map);
}
