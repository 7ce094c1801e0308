/*
 * Loads a second-level shelf's item list and its advertisement banner over HTTP for a
 * CommoditySecondView. Each load shows loading and observes on the Android main thread. In every
 * outcome it hides loading, then calls the matching success, error or failure method. The list
 * request keeps one live subscription and passes isRefresh unchanged to loadCommoditySus.
 * detachView clears the view and cancels both stored subscriptions, so loads must not start after
 * it.
 */
package com.garnora.android.client.module.commoditypage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.CommodityResponse;
import com.garnora.android.client.model.HomeBannerBean;
import com.garnora.android.client.module.commoditypage.CommodityService;
import com.garnora.android.client.module.commoditypage.view.CommoditySecondView;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommoditySecondPresenter extends BasePresenter {
    /**
     * Set once by the constructor and cleared in detachView; every callback reads it.
     */
    private CommoditySecondView commoditySecondView;
    private Subscription subscription;
    /**
     * Holds the latest banner request; detachView cancels it.
     */
    private Subscription bannerSubscription;

    public CommoditySecondPresenter(CommoditySecondView commoditySecondView) {
        this.commoditySecondView = commoditySecondView;
    }

    @Override
    public void attachView() {


    }

    @Override
    public void detachView() {
        if (commoditySecondView != null)
            commoditySecondView = null;
        SubscribeUtils.unSubscribe(subscription);
        SubscribeUtils.unSubscribe(bannerSubscription);
    }

    /**
     * 获取商品二级分类数据列表（商品首页）,进入商品列表页
     *
     * @param typeId 列表类型
     */
    public void getCommodityListByType(String typeId, int page, final boolean isRefresh) {
        commoditySecondView.showLoading();
        // typeId and page form the URL; for example, typeId 8 and page 1 give
        // api/commodities/shelfs/8?page=1.
        String url = IWebService.BASE_URL + "api/commodities/shelfs/" + typeId + "?page=" + page;
        HashMap<String, String> map = new HashMap<>();
        Observable<CommodityResponse> observable = createHttpApi(CommodityService.class).loadCommoditySecondList(url, map);
        // A repeat call cancels the previous list request before replacing subscription, so
        // detachView cancels the only pending one.
        SubscribeUtils.unSubscribe(subscription);
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<CommodityResponse>() {
                    @Override
                    public void onSuccess(CommodityResponse data) {
                        commoditySecondView.hideLoading();
                        // A null body hides loading but calls no success method, so the view
                        // receives neither data nor a failure.
                        if (data != null) {
                            commoditySecondView.loadCommoditySus(data, isRefresh);
                        }
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        commoditySecondView.hideLoading();
                        commoditySecondView.error(errorMsg);
                    }

                    @Override
                    public void onFailed() {
                        commoditySecondView.hideLoading();
                        commoditySecondView.loadCommodityFailure();
                    }
                });

    }

    /**
     * 获取商品banner
     *
     * @param position 广告位置
     */
    public void getCommodityBanner(String position) {
        commoditySecondView.showLoading();
        // position is the only query value that varies, while terminal and page are fixed; for
        // example, position top gives ...&page=home&position=top.
        String url = IWebService.BASE_URL + "api/promotions/advertisements?terminal=c&page=home&position=" + position;
        HashMap<String, String> map = new HashMap<>();
        Observable<List<HomeBannerBean>> observable = createHttpApi(CommodityService.class).loadCommodityBanner(url, map);
        bannerSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<HomeBannerBean>>() {
                    @Override
                    public void onSuccess(List<HomeBannerBean> data) {
                        commoditySecondView.hideLoading();
                        // As with the list, null data hides loading and notifies nothing else.
                        if (data != null) {
                            commoditySecondView.loadCommodityBannerSus(data);
                        }
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        // Banner errors go through the same error method as list errors, so the
                        // view cannot tell them apart by callback.
                        commoditySecondView.hideLoading();
                        commoditySecondView.error(errorMsg);
                    }

                    @Override
                    public void onFailed() {
                        commoditySecondView.hideLoading();
                        commoditySecondView.loadCommodityBannerFailure();
                    }
                });
    }
}
