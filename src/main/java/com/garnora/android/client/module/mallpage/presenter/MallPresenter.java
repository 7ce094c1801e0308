/*
 * Loads a page of stores for a MallView, filtered by the user's chosen location and by search
 * arguments. getStoreList reads the city, district and coordinates from values kept in SpManager,
 * fills a StoreListRequset with them and with the caller's arguments, and sends it through
 * MallService. The isRefresh flag decides whether the loading indicator is shown and hidden, and
 * it is passed on to loadStoreSuccess. Each new request releases the previous subscription first,
 * and detachView clears the view and releases the current one.
 */
package com.garnora.android.client.module.mallpage.presenter;

import android.text.TextUtils;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.StoreListResponse;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.mallpage.MallService;
import com.garnora.android.client.module.mallpage.view.MallView;
import com.garnora.android.client.request.StoreListRequset;
import com.garnora.sdk.utils.SpManager;
import com.garnora.sdk.utils.SubscribeUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MallPresenter extends BasePresenter {

    private MallView mallView;
    private Subscription subscription;

    public MallPresenter(MallView view) {
        this.mallView = view;
    }

    @Override
    public void attachView() {
    }


    /**
     * 门店列表
     */
    public void getStoreList(int page, String distance, String commodityDetailIdVal, String keyWords, String flag, String flagId, final boolean isRefresh) {
        String url = IWebService.BASE_URL + "api/stores";

        // The city falls back in order: the clicked city, then the real city, then the value
        // stored under the key 上海市, which defaults to 上海市. For example, with no clicked city but a
        // saved real city, the real city is sent.
        String city = SpManager.loadStringValue("clickcity", "");
        if (TextUtils.isEmpty(city)) {
            city = SpManager.loadStringValue("realcity", "");
            if (TextUtils.isEmpty(city)) {
                city = SpManager.loadStringValue("上海市", "上海市");
            }
        }
        StoreListRequset request = new StoreListRequset();
        // The district defaults to 全部, meaning no district filter, so request.district is set only
        // when a specific area was chosen.
        String area = SpManager.loadStringValue("click_area", "全部");
        if (!"全部".equals(area)) {
            request.district = area;
        }

        // flag and flagId are assigned only when non-empty; otherwise they are left unset here.
        if (!TextUtils.isEmpty(flag)) {
            request.flag = flag;
        }

        if (!TextUtils.isEmpty(flagId)) {
            request.flagId = flagId;
        }
        String latitude = SpManager.loadStringValue("location_lat", "");
        String longitude = SpManager.loadStringValue("location_lng", "");


        // Unlike flag, the keyword, distance and commodity id are copied as given, even when null
        // or empty. Latitude and longitude are empty strings if no location was saved.
        request.city = city;
        request.latitude = latitude;
        request.longitude = longitude;
        request.page = page;
        request.name = keyWords;
        request.distance = distance;
        request.commodityDetailId = commodityDetailIdVal;
        Observable<StoreListResponse> observable = createHttpApi(MallService.class).loadStore(url, createParam(request));
        // The loading indicator is shown only when isRefresh is true, and the success and failure
        // callbacks hide it under the same condition.
        if (isRefresh) {
            mallView.showLoading();
        }
        // The previous subscription goes to SubscribeUtils.unSubscribe before the field is
        // replaced, so the field only ever holds the latest request's subscription.
        SubscribeUtils.unSubscribe(subscription);
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<StoreListResponse>() {
                    @Override
                    public void onSuccess(StoreListResponse response) {
                        if (isRefresh) {
                            mallView.hideLoading();
                        }
                        if (response != null) {
                            // Empty and non-empty pages both reach loadStoreSuccess with
                            // isRefresh, but only the empty case then also shows the empty state.
                            // A null response shows only the empty state.
                            if (response.rows != null && response.rows.size() > 0) {
                                mallView.dismissEmptyData();
                                mallView.loadStoreSuccess(response, isRefresh);
                            } else {
                                mallView.loadStoreSuccess(response, isRefresh);
                                mallView.emptyData();
                            }
                        } else {
                            mallView.emptyData();
                        }
                    }

                    @Override
                    public void onResError(String message) {
                        // hideLoading runs here whether or not isRefresh was set.
                        mallView.error(message);
                        mallView.hideLoading();
                    }

                    @Override
                    public void onFailed() {
                        if (isRefresh) {
                            mallView.hideLoading();
                        }
                        mallView.dismissEmptyData();
                        mallView.loadStoreFailure();
                    }
                });

    }

    public void cancel() {
    }

    @Override
    public void detachView() {
        if (mallView != null) {
            mallView = null;
        }
        SubscribeUtils.unSubscribe(subscription);
    }
}
