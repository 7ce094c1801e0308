/*
 * Fetches the region list for the home page and hands it to a CityListView. getCityList shows the
 * loading state and requests the regions endpoint through the shared HTTP API. It then delivers
 * the result on the Android main thread to the view's success, error or failure callbacks. The
 * presenter holds the view and the latest subscription, and detachView releases both. getCityList
 * needs an attached view, because it and every callback use the view field.
 */
package com.garnora.android.client.module.homepage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.HotCityResponse;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.homepage.HomeService;
import com.garnora.android.client.module.homepage.view.CityListView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CityListPresenter extends BasePresenter {
    /**
     * Receives the loading, result and error calls; set in the constructor and cleared in
     * detachView.
     */
    private CityListView cityListView;
    /**
     * 订阅
     */
    private Subscription subscription;


    public CityListPresenter(CityListView cityListView) {
        this.cityListView = cityListView;
    }

    // 获取城市列表
    public void getCityList() {
        cityListView.showLoading();
        String url = IWebService.BASE_URL + "api/stores/regions";
        // The whole endpoint is passed as the URL, so the parameter map is sent empty.
        Observable<List<HotCityResponse>> observable = createHttpApi(HomeService.class).getCityList(url, new HashMap<>());
        // Observing on the main thread lets the callbacks touch the view directly. The stored
        // subscription lets detachView cancel a request still in flight.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<HotCityResponse>>() {
                    @Override
                    public void onSuccess(List<HotCityResponse> list) {
                        cityListView.hideLoading();
                        // A null list hides the loading state but triggers neither a success nor a
                        // failure call on the view.
                        if (list != null) {
                            cityListView.getCityListSuccess(list);
                        }
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        cityListView.error(errorMsg);
                    }

                    @Override
                    public void onFailed() {
                        // A transport failure both ends the loading state and tells the view the
                        // list could not be loaded.
                        cityListView.hideLoading();
                        cityListView.getCityListFailure();
                    }
                });
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if (cityListView != null) {
            cityListView = null;
        }
        // Callbacks dereference cityListView, so the request is cancelled together with clearing
        // the view.
        SubscribeUtils.unSubscribe(subscription);
    }
}
