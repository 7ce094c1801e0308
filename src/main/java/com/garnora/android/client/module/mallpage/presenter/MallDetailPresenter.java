/*
 * Loads the service items a single store offers and hands them to a StoreDetailView.
 * getServiceList builds the request URL from the store's id and its optional province, city and
 * district, requests it through MallService, and on the Android main thread calls one of three
 * view methods with the result. detachView drops the view and releases the stored subscription, so
 * it belongs after the last request.
 */
package com.garnora.android.client.module.mallpage.presenter;

import android.text.TextUtils;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.ShopServiceListResponse;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.mallpage.MallService;
import com.garnora.android.client.module.mallpage.view.StoreDetailView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MallDetailPresenter extends BasePresenter {

    private StoreDetailView mallView;
    private Subscription subscription;

    public MallDetailPresenter(StoreDetailView view) {
        this.mallView = view;
    }

    @Override
    public void attachView() {
    }

    /**
     * 获取服务项目
     */
    public void getServiceList(StoresBean bean) {
        // The store id goes into the path and the location filters go into the query string built
        // below, so the map passed to loadServiceList stays empty.
        String url = IWebService.BASE_URL + "api/commodities/services/stores/" + bean.id;
        String provience = bean.province;
        String city = bean.city;
        String area = bean.district;
        // Each non-empty part is appended as name=value, so with province A, city B and district C
        // the query becomes province=A&city=B&district=C.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(provience)) {
            builder.append("province=").append(provience).append("&");

        }
        if (!TextUtils.isEmpty(city)) {
            builder.append("city=").append(city).append("&");

        }

        if (!TextUtils.isEmpty(area)) {
            builder.append("district=").append(area);
        }
        // If all three parts are empty, the URL gets no question mark at all.
        if (builder.length() > 0) {
            url = url + "?" + builder.toString();
        }
        Observable<List<ShopServiceListResponse>> observable = createHttpApi(MallService.class).loadServiceList(url, new HashMap<>());
        // Only the most recent call's subscription is kept here for detachView to release.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<ShopServiceListResponse>>() {
                    @Override
                    public void onSuccess(List<ShopServiceListResponse> response) {
                        mallView.getServiceListSuccess(response);
                    }

                    @Override
                    public void onResError(String message) {
                        mallView.error(message);
                    }

                    @Override
                    public void onFailed() {
                        mallView.getServiceListFailure();
                    }
                });

    }


    @Override
    public void detachView() {
        if (mallView != null) {
            mallView = null;
        }
        SubscribeUtils.unSubscribe(subscription);
    }
}
