/*
 * Loads the hot-search keywords for a search type and region and passes the list to a SearchView.
 * loadHotSearch turns the type string into a type code, queries SearchService.loadHotSearch and
 * observes on the main thread. detachView releases the subscription field and sets the view to
 * null, so loadHotSearch must not be called afterward.
 */
package com.garnora.android.client.module.search.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.search.model.HotSearchResponse;
import com.garnora.android.client.module.search.service.SearchService;
import com.garnora.android.client.module.search.view.SearchView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @description: 首页-搜索模块-首页数据提供层
 */

public class SearchPresenter extends BasePresenter {

    private SearchView searchView;

    /**
     * Set by loadHotSearch and released in detachView.
     */
    private Subscription subscription;

    public SearchPresenter(SearchView mallView) {
        this.searchView = mallView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if (searchView != null) {
            searchView = null;
        }
        SubscribeUtils.unSubscribe(subscription);
    }

    /**
     * 【搜索】热门搜索
     */
    public void loadHotSearch(String type,String province,String city) {
        // Mapping: type "2" gives STORE, type "3" gives COMMODITY, and any other value leaves
        // typeCode as the initial string. type must not be null, because equals is called on it.
        String typeCode = "";
        if(type.equals("2")){
            typeCode = "STORE";
        }else if(type.equals("3")){
            typeCode = "COMMODITY";
        }
        String url = IWebService.BASE_URL + "api/stores/hotSearch";
        Map<String, String> request = new HashMap<>();
        request.put("typeCode", typeCode);
        // province and city go into the query map exactly as the caller passed them.
        request.put("province", province);
        request.put("city", city);
        Observable<List<HotSearchResponse>> observable = createHttpApi(SearchService.class).loadHotSearch(url, request);
        searchView.showLoading();
        // Callbacks run on the Android main thread because they update the view.
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<List<HotSearchResponse>>() {
            @Override
            public void onSuccess(List<HotSearchResponse> result) {
                searchView.hideLoading();  //隐藏加载中动画
                // A non-null list is passed on even if it has no entries; only a null body leads
                // to emptyData.
                if (result != null) {
                    searchView.dismissEmptyData();  //数据不为空,隐藏数据为空时的视图布局
                    searchView.loadHotSearchSuccess(result);
                } else {
                    searchView.emptyData();       //数据返回为空的处理方式
                }

            }

            @Override
            public void onResError(String errorMsg) {
                searchView.error(errorMsg);  //提示错误
            }

            @Override
            public void onFailed() {
                searchView.hideLoading(); //隐藏加载中动画
                searchView.loadHotSearchFailure();    //数据请求失败的回调处理方法
            }
        });
    }

}
