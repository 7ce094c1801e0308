/*
 * Loads the two levels of the shop's category menu over HTTP and reports the results to a
 * CommodityCategoryView. getCommodityCategoryTopData fetches the top-level items, and
 * getCommodityCateSecondData fetches the children of one id. Each shows a loading state, cancels
 * its own earlier request, and delivers on the Android main thread so the view can be updated
 * directly. The view reference is set by the constructor and cleared in detachView, which also
 * cancels both requests, so neither load method may be called after detach.
 */
package com.garnora.android.client.module.commoditypage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.commoditypage.CommodityService;
import com.garnora.android.client.module.commoditypage.entity.CommodityLeftItem;
import com.garnora.android.client.module.commoditypage.entity.CommodityRightItem;
import com.garnora.android.client.module.commoditypage.view.CommodityCategoryView;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommodityCategoryPresenter extends BasePresenter {
    /**
     * 分类内容获取
     */
    private CommodityCategoryView categoryView;
    /**
     * Tracks the top-level request; replaced on each call after the old one is cancelled.
     */
    private Subscription subscription;
    private Subscription secondSubscription;

    public CommodityCategoryPresenter(CommodityCategoryView categoryView) {
        this.categoryView = categoryView;
    }

    @Override
    public void attachView() {


    }

    @Override
    public void detachView() {
        // Drops the view reference so the presenter no longer holds it after detach.
        if (categoryView != null)
            categoryView = null;
        SubscribeUtils.unSubscribe(subscription);
        SubscribeUtils.unSubscribe(secondSubscription);
    }

    /**
     * 获取商品上导航分类（商品首页）
     *
     */
    public void getCommodityCategoryTopData() {
        // The loading indicator is hidden again only by onSuccess and onFailed; onResError only
        // forwards the message.
        categoryView.showLoading();
        String url = IWebService.BASE_URL + "api/app/commodities/shelfs/mall";
        // The map stays empty, so the request carries nothing beyond the URL.
        HashMap<String, String> map = new HashMap<>();
        Observable<List<CommodityLeftItem>> observable = createHttpApi(CommodityService.class).loadCommodityCategotyTop(url, map);
        // Cancels a top-level request that is still running, so a slower earlier answer cannot
        // overwrite a newer one.
        SubscribeUtils.unSubscribe(subscription);
        // observeOn moves the callbacks to the main thread, which they need because they touch
        // views.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<CommodityLeftItem>>() {
                    @Override
                    public void onSuccess(List<CommodityLeftItem> data) {
                        categoryView.hideLoading();
                        categoryView.loadCategoryTopSus(data);
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        categoryView.error(errorMsg);
                    }

                    @Override
                    public void onFailed() {
                        categoryView.hideLoading();
                        categoryView.loadCategoryTopFailure();
                    }
                });

    }

    /**
     * 找到id
     * 获取商品二级分类
     *
     */
    public void getCommodityCateSecondData(String id) {
        categoryView.showLoading();
        // The id becomes a path segment unencoded; for example, id 5 gives
        // api/app/commodities/shelfs/5/mall.
        String url = IWebService.BASE_URL + "api/app/commodities/shelfs/" + id + "/mall";
        HashMap<String, String> map = new HashMap<>();
        Observable<List<CommodityRightItem>> observable = createHttpApi(CommodityService.class).loadCommodityCategotySecond(url, map);
        // Stored in secondSubscription, which detachView also cancels. A repeat call cancels the
        // earlier one.
        SubscribeUtils.unSubscribe(secondSubscription);
        secondSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<CommodityRightItem>>() {
                    @Override
                    public void onSuccess(List<CommodityRightItem> data) {
                        categoryView.hideLoading();
                        categoryView.loadCategotySecondSus(data);
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        // Unlike onSuccess and onFailed, this branch does not call hideLoading.
                        categoryView.error(errorMsg);
                    }

                    @Override
                    public void onFailed() {
                        categoryView.hideLoading();
                        categoryView.loadCategorySecondFailure();
                    }
                });

    }

}
