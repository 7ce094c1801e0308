/*
 * Loads the stores to place on a map for a MapLocationView. getStoreList resolves the city and
 * district from values in SpManager and puts them, with the caller's distance and commodity id,
 * into a query map. It then requests the list through MallService, showing loading before the
 * request and receiving results on the main thread. Each call releases the previous subscription
 * before storing the new one, and detachView clears the view and releases the current one.
 */
package com.garnora.android.client.module.mallpage.presenter;

import android.text.TextUtils;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.mallpage.MallService;
import com.garnora.android.client.module.mallpage.entity.StoreMapBean;
import com.garnora.android.client.module.mallpage.view.MapLocationView;
import com.garnora.sdk.utils.SpManager;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MapPresenter extends BasePresenter {

    private MapLocationView mallView;
    private Subscription subscription;

    public MapPresenter(MapLocationView view) {
        this.mallView = view;
    }

    @Override
    public void attachView() {
    }


    /**
     * 门店地图
     */
    public void getStoreList(String distanceid, String commodityDetailIdVal) {
        String url = IWebService.BASE_URL + "api/stores/map ";

        // The city fallback matches the list screen, ending at "上海市".
        String city = SpManager.loadStringValue("clickcity", "");
        if (TextUtils.isEmpty(city)) {
            city = SpManager.loadStringValue("realcity", "");
            if (TextUtils.isEmpty(city)) {
                city = SpManager.loadStringValue("上海市", "上海市");
            }
        }
        // Here the district defaults to empty and 全部 is turned into an empty string, so the
        // district key is always sent, empty when no area is chosen.
        String district = SpManager.loadStringValue("click_area", "");
        if ("全部".equals(district)) {
            district = "";
        }

        // All four keys are put even when their values are empty or null.
        Map<String, String> map = new HashMap<>();
        map.put("city", city);
        map.put("district", district);
        map.put("distance", distanceid);
        map.put("commodityDetailId", commodityDetailIdVal);


        Observable<List<StoreMapBean>> observable = createHttpApi(MallService.class).loadMapStore(url, map);
        // showLoading is called after the observable is built but before subscribing, so the
        // loading state covers the whole request.
        mallView.showLoading();
        SubscribeUtils.unSubscribe(subscription);
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<StoreMapBean>>() {
                    @Override
                    public void onSuccess(List<StoreMapBean> response) {
                        mallView.hideLoading();
                        // A null list hides loading but does not call loadStoreSuccess.
                        if (response != null) {
                            mallView.loadStoreSuccess(response);
                        }
                    }

                    @Override
                    public void onResError(String message) {
                        mallView.error(message);
                    }

                    @Override
                    public void onFailed() {
                        mallView.hideLoading();
                        mallView.loadStoreFailure();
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
