/*
 * Loads the favorite stores for a position and passes them to a HomeFavoriteStoreView.
 * getFavoriteStores builds the favorites URL with latitude and longitude as query parameters. It
 * subscribes to the HTTP call and delivers the result on the main thread. Both error paths end in
 * loadFavoriteStoresFailure; a response error first hands its message to error. detachView clears
 * the view and cancels the subscription.
 */
package com.garnora.android.client.module.homepage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.homepage.HomeService;
import com.garnora.android.client.module.homepage.view.HomeFavoriteStoreView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 首页收藏的门店
 */
public class HomeFavoriteStorePresenter extends BasePresenter {
    private HomeFavoriteStoreView homeView;
    /**
     * 订阅
     */
    private Subscription subscriptionFavoriteStores;

    public HomeFavoriteStorePresenter(HomeFavoriteStoreView homeView) {
        this.homeView = homeView;
    }

    /**
     * 获取收藏的门店
     */
    public void getFavoriteStores(String lat, String lon) {
        // lat and lon are concatenated as given, so callers must pass strings that are valid in a
        // query, e.g. "31.2" and "121.5".
        String url = IWebService.BASE_URL + "api/stores/favorites?latitude=" + lat + "&longitude=" + lon;
        Observable<List<StoresBean>> observable = createHttpApi(HomeService.class).getFavoriteStores(url, new HashMap<>());
        subscriptionFavoriteStores = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<StoresBean>>() {
                    @Override
                    public void onSuccess(List<StoresBean> list) {
                        // A null list triggers neither success nor failure, so the view keeps its
                        // current state.
                        if (list != null) {
                            homeView.loadFavoriteStoresSuccess(list);
                        }
                    }

                    @Override
                    public void onResError(String errorMsg) {
                        // Shows the server's message, then also reports failure so the view can
                        // reset the section.
                        homeView.error(errorMsg);
                        homeView.loadFavoriteStoresFailure();
                    }

                    @Override
                    public void onFailed() {
                        homeView.loadFavoriteStoresFailure();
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
        // Every callback dereferences homeView, so the request is cancelled along with clearing
        // the view.
        SubscribeUtils.unSubscribe(subscriptionFavoriteStores);
    }
}
