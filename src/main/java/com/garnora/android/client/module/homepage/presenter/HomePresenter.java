/*
 * Main home-page presenter running two independent requests against a HomeView.
 * getTopAdvertisement shows the loading state and loads banners for one position; getCommodityList
 * loads configured content for a channel. Each request keeps its own subscription, and results
 * arrive on the main thread. bannerType goes into the query and back to the view's success or
 * failure call, so several banner positions can share one view. Each call replaces its stored
 * subscription, so detachView cancels only the latest request of each kind.
 */
package com.garnora.android.client.module.homepage.presenter;

import com.garnora.android.client.chbase.model.BaseRequest;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.HomeBannerBean;
import com.garnora.android.client.module.commoditypage.CommodityService;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.homepage.HomeService;
import com.garnora.android.client.module.homepage.view.HomeView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 首页主Presenter
 */
public class HomePresenter extends BasePresenter {
    /**
     * Receives every result of both requests; set in the constructor and cleared in detachView.
     */
    private HomeView homeView;
    /**
     * 订阅
     */
    private Subscription subscription;

    public HomePresenter(HomeView homeView) {
        this.homeView = homeView;
    }

    public void getTopAdvertisement(String bannerType) {
        homeView.showLoading();
        // terminal and page are fixed; only position varies with bannerType.
        String url = IWebService.BASE_URL + "api/promotions/advertisements?terminal=c&page=home&position=" + bannerType;
        // Unlike getCommodityList, the parameters are built by createParam from an empty
        // BaseRequest.
        Observable<List<HomeBannerBean>> observable = createHttpApi(HomeService.class).getAdvertisment(url, createParam(new BaseRequest()));
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<HomeBannerBean>>() {
                    @Override
                    public void onSuccess(List<HomeBannerBean> list) {
                        // Loading is hidden before the null check, so it ends even when the list
                        // is null.
                        homeView.hideLoading();
                        if (list != null) {
                            // bannerType is passed back so the view knows which banner slot the
                            // list belongs to.
                            homeView.loadBannerSuccess(list, bannerType);
                        }
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        homeView.error(errorMsg);
                    }

                    @Override
                    public void onFailed() {
                        homeView.hideLoading();
                        // A transport failure names the banner position that failed.
                        homeView.loadBannerFailure(bannerType);
                    }
                });
    }

    /**
     * 加载首页热门样式
     */
    private Subscription subscriptionCommodity;
    public void getCommodityList(String channelId) {
        // channelId is appended as the last path segment, e.g. channel "12" requests content/12.
        String url = IWebService.BASE_URL + "api/common/config/content/" + channelId;
        Observable<List<CommodityCategory>> observable = createHttpApi(CommodityService.class).loadCommodityList(url, new HashMap<String, String>());
        subscriptionCommodity = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<CommodityCategory>>() {
                    @Override
                    public void onSuccess(List<CommodityCategory> list) {
                        if (list != null) {
                            // A null list reaches neither loadCommoditySuccess nor
                            // loadCommodityFailure.
                            homeView.loadCommoditySuccess(list);
                        }
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        homeView.error(errorMsg);
                    }

                    @Override
                    public void onFailed() {
                        homeView.loadCommodityFailure();
                    }
                });
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        // The view is cleared and both subscriptions are cancelled, since every callback of either
        // request dereferences homeView.
        if (homeView != null) {
            homeView = null;
        }
        SubscribeUtils.unSubscribe(subscription);
        SubscribeUtils.unSubscribe(subscriptionCommodity);
    }
}
