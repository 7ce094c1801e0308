/*
 * Loads the stores near a position and passes them to a HomeNearnessStoreView.
 * getNearnessStoresList puts latitude and longitude into the nearness URL's query. It subscribes
 * to the HTTP call and delivers the result on the main thread. A response error only hands its
 * message to error, while a transport failure calls loadNearnessStoresFailure. detachView clears
 * the view and cancels the subscription.
 */
package com.garnora.android.client.module.homepage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.homepage.HomeService;
import com.garnora.android.client.module.homepage.view.HomeNearnessStoreView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 首页附近的门店
 */
public class HomeNearnessStorePresenter extends BasePresenter {
    private HomeNearnessStoreView homeView;
    /**
     * 订阅
     */
    private Subscription subscriptionNearnessStores;

    public HomeNearnessStorePresenter(HomeNearnessStoreView homeView) {
        this.homeView = homeView;
    }

    /**
     * 获取附近门店
     */
    public void getNearnessStoresList(String lat, String lon) {
        // lat and lon are concatenated as given, so callers must pass strings that are valid in a
        // query.
        String url = IWebService.BASE_URL + "api/stores/nearness?latitude="+ lat + "&longitude=" + lon;
        Observable<List<StoresBean>> observable = createHttpApi(HomeService.class).getNearnessStores(url, new HashMap<>());
        subscriptionNearnessStores = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<StoresBean>>() {
                    @Override
                    public void onSuccess(List<StoresBean> list) {
                        // A null list is dropped without any view call.
                        if (list != null) {
                            homeView.loadNearnessStoresSuccess(list);
                        }
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        // Only the message is shown; loadNearnessStoresFailure is reserved for
                        // transport failures.
                        homeView.error(errorMsg);
                    }

                    @Override
                    public void onFailed() {
                        homeView.loadNearnessStoresFailure();
                    }
                });
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if (homeView != null) {
            homeView = null;
        }
        // Callbacks dereference homeView, so the pending request is cancelled when the view is
        // cleared.
        SubscribeUtils.unSubscribe(subscriptionNearnessStores);
    }
}
