/*
 * Fetches the service filter conditions for the current city and hands them to a
 * StoreConditionView, caching them per city name in
 * GenAndApplication.storeServiceConditionHashMap. getServiceConditionList answers from that cache
 * when it holds a non-null entry and makes a request only otherwise, while
 * getRoadHelpConditionList always makes the request. Both write every successful response back to
 * the cache and share one subscription field. Both check the view for null, so callbacks and cache
 * hits change nothing on screen once detachView has cleared it.
 */
package com.garnora.android.client.module.mallpage.presenter;

import android.text.TextUtils;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.mallpage.MallService;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.garnora.android.client.module.mallpage.view.StoreConditionView;
import com.garnora.sdk.utils.SpManager;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class StoreConditionPresenter extends BasePresenter {
    /**
     * Set to null by detachView, which is why every use below checks it first.
     */
    private StoreConditionView conditionView;
    /**
     * Holds whichever of the two requests started last, and detachView releases only that one.
     */
    private Subscription conditionSubscription;

    public StoreConditionPresenter(StoreConditionView view) {
        this.conditionView = view;
    }


    @Override
    public void attachView() {
    }

    public void getServiceConditionList(String flagId) {
        // The city falls back from the clicked city to the real city and then to the literal 上海市.
        // This presenter reads no stored value for that last step, so the cache key is never
        // empty.
        String cityName = SpManager.loadStringValue("clickcity", "");
        if (TextUtils.isEmpty(cityName)) {
            cityName = SpManager.loadStringValue("realcity", "");
            if (TextUtils.isEmpty(cityName)) {
                cityName = "上海市";
            }
        }
        // The cache is shared application-wide and keyed by the resolved city name, so a newly
        // chosen city misses the cache until it has been loaded once.
        final StoreServiceCondition serviceCondition = GenAndApplication.storeServiceConditionHashMap.get(cityName);
        // On a cache hit no request is made and no subscription is stored. hideLoading is still
        // called although showLoading was not called on this path.
        if (serviceCondition != null) {
            if (conditionView != null) {
                conditionView.hideLoading();
                conditionView.loadConditionSuccess(serviceCondition);
            }
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cityName", cityName);
            // The flagId argument only decides whether the key is sent; the value sent is a fixed
            // constant, not the argument.
            if (!TextUtils.isEmpty(flagId)) {
                map.put("flagId", "ff8080815e0e93f4015e122309d80000");
            }
            String url = IWebService.BASE_URL + "api/stores/conditions ";
            Observable<StoreServiceCondition> observable = createHttpApi(MallService.class).loadServiceConditions(url, map);
            if (conditionView != null) {
                conditionView.showLoading();
            }
            // The anonymous observer below needs an effectively final copy of the city to key the
            // cache write.
            final String finalCityName = cityName;
            conditionSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonResponseObserver<StoreServiceCondition>() {
                        @Override
                        public void onSuccess(StoreServiceCondition response) {
                            // The response is cached before the view check, so a result that
                            // arrives after detachView still fills the cache. A null response is
                            // stored too, and because get then returns null, the next
                            // getServiceConditionList call requests again.
                            GenAndApplication.storeServiceConditionHashMap.put(finalCityName, response);
                            if (conditionView != null) {
                                conditionView.hideLoading();

                                if (response != null) {
                                    conditionView.loadConditionSuccess(response);
                                }
                            }
                        }

                        @Override
                        public void onResError(String message) {
                            if (conditionView != null) {
                                conditionView.error(message);

                            }
                        }

                        @Override
                        public void onFailed() {
                            if (conditionView != null) {
                                conditionView.hideLoading();
                                conditionView.loadConditionFailure();
                            }
                        }
                    });
        }

    }

    /**
     * Builds the same request as getServiceConditionList but skips the cache lookup, so it always
     * sends the request and refreshes the cached entry for the city.
     */
    public void getRoadHelpConditionList(String flagId) {
        String cityName = SpManager.loadStringValue("clickcity", "");
        if (TextUtils.isEmpty(cityName)) {
            cityName = SpManager.loadStringValue("realcity", "");
            if (TextUtils.isEmpty(cityName)) {
                cityName = "上海市";
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityName", cityName);
        if (!TextUtils.isEmpty(flagId)) {
            map.put("flagId", "ff8080815e0e93f4015e122309d80000");
        }

        String url = IWebService.BASE_URL + "api/stores/conditions ";
        Observable<StoreServiceCondition> observable = createHttpApi(MallService.class).loadServiceConditions(url, map);
        if (conditionView != null) {
            conditionView.showLoading();
        }
        final String finalCityName = cityName;
        conditionSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<StoreServiceCondition>() {
                    @Override
                    public void onSuccess(StoreServiceCondition response) {
                        // Overwrites any cached entry for this city, and later
                        // getServiceConditionList calls then reuse that entry.
                        GenAndApplication.storeServiceConditionHashMap.put(finalCityName, response);
                        if (conditionView != null) {
                            conditionView.hideLoading();

                            if (response != null) {
                                conditionView.loadConditionSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onResError(String message) {
                        if (conditionView != null) {
                            conditionView.error(message);

                        }
                    }

                    @Override
                    public void onFailed() {
                        if (conditionView != null) {
                            conditionView.hideLoading();
                            conditionView.loadConditionFailure();

                        }
                    }
                });


    }

    @Override
    public void detachView() {
        if (conditionView != null) {
            conditionView = null;
        }
        // Releases whichever subscription was stored last, after the view reference has been
        // cleared.
        SubscribeUtils.unSubscribe(conditionSubscription);
    }
}
