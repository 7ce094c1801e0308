/*
 * Loads the shop home page content and shelf pages over HTTP for a CommodityView.
 * getCommodityCategory serves two config types from one endpoint, c_mall_head for the banner and
 * c_mall_content for the content, and routes each answer to the matching view method. Both may run
 * at once, so their subscriptions are collected in one CompositeSubscription.
 * getInnerCommodityCategory loads one page of a shelf and keeps a single subscription, cancelling
 * any earlier page. detachView clears the view and cancels everything, so no load method may run
 * after it.
 */
package com.garnora.android.client.module.commoditypage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.commoditypage.CommodityService;
import com.garnora.android.client.module.commoditypage.entity.CommoditifyInnerResponse;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.module.commoditypage.view.CommodityView;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class CommodityPresenter extends BasePresenter {
    /**
     * 热卖内容的获取
     */
    private CommodityView homeView;
    // The head and content requests run together; both are kept so detachView cancels both.
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Holds only the latest shelf page request.
     */
    private Subscription innerSubscription;

    public CommodityPresenter(CommodityView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void attachView() {


    }

    @Override
    public void detachView() {
        if (homeView != null)
            homeView = null;
        SubscribeUtils.unSubscribe(subscription);
        SubscribeUtils.unSubscribe(innerSubscription);
    }


    /**
     * 获取商品列表
     *
     * @param type 商品分类
     */
    public void getCommodityCategory(final String type) {
        homeView.showLoading();
        // type is the last path segment; for example, type c_mall_head gives
        // api/common/config/content/c_mall_head.
        String url = IWebService.BASE_URL + "api/common/config/content/" + type;
        HashMap<String, String> map = new HashMap<>();
        Observable<List<CommodityCategory>> observable = createHttpApi(CommodityService.class).loadCommodityList(url, map);
        // Added rather than replacing: a second call with the same type does not cancel the first,
        // so both answers reach the view.
        subscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<CommodityCategory>>() {
                    @Override
                    public void onSuccess(List<CommodityCategory> data) {
                        homeView.hideLoading();
                        // A null body still hides loading but calls no load method.
                        if (data != null) {
                            // Any type other than the two known names ends with only hideLoading;
                            // no success method is called.
                            if (type.equals("c_mall_head")) {
                                homeView.loadCommodityBannerSus(data);
                            }

                            if (type.equals("c_mall_content")) {
                                homeView.loadCommodityContentSus(data);
                            }
                        }
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        homeView.hideLoading();
                        homeView.error(errorMsg);
                    }

                    @Override
                    public void onFailed() {
                        homeView.hideLoading();
                        {
                            // Failures are routed by the same type names, so an unknown type only
                            // hides loading.
                            if (type.equals("c_mall_head")) {
                                homeView.loadCommodityBannerFailure();
                            }
                            if (type.equals("c_mall_content")) {
                                homeView.loadCommodityContentFailure();
                            }
                        }
                    }
                }));
    }

    /**
     * 获取商品列表
     *
     * @param source 左滑商品的id
     *
     */
    public void getInnerCommodityCategory(String source, int page) {
        // The page goes in the query string; for example, source 12 and page 2 give
        // api/commodities/shelfs/12?page=2.
        String url = IWebService.BASE_URL + "api/commodities/shelfs/" + source + "?page=" + page;
        HashMap<String, String> map = new HashMap<>();
        Observable<CommoditifyInnerResponse> observable = createHttpApi(CommodityService.class).loadInnerCommodity(url, map);
        // A new page request cancels an earlier one still running, so only the latest answers.
        SubscribeUtils.unSubscribe(innerSubscription);
        innerSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<CommoditifyInnerResponse>() {
                    @Override
                    public void onSuccess(CommoditifyInnerResponse data) {
                        // No loading indicator is shown or hidden for shelf pages; only the data
                        // or failure callbacks fire.
                        if (data != null) {
                            homeView.loadInnerCommoditifySus(data);
                        }
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        // The message goes to the same error method that getCommodityCategory
                        // uses.
                        homeView.error(errorMsg);
                    }

                    @Override
                    public void onFailed() {
                        homeView.loadInnerCommoditityFailure();
                    }
                });

    }
}
