/*
 * Runs the combined store-and-commodity search near the user's saved location and routes the
 * result to a SearchDetailView. loadSearchResult builds a CommonSearchRequest and sends it through
 * SearchService.loadCommonSearch. Callbacks come back on the Android main thread to the view
 * passed to the constructor. loadSearchResult and detachView share the subscription field.
 * detachView releases it and sets the view to null, so loadSearchResult must not be called after
 * detachView.
 */
package com.garnora.android.client.module.search.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.search.model.CommonSearchRequest;
import com.garnora.android.client.module.search.model.CommonSearchResponse;
import com.garnora.android.client.module.search.service.SearchService;
import com.garnora.android.client.module.search.view.SearchDetailView;
import com.garnora.sdk.utils.SpManager;
import com.garnora.sdk.utils.SubscribeUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @description: 首页-搜索模块-搜索页数据提供层
 */

public class SearchDetailPresenter extends BasePresenter {

    private SearchDetailView searchView;

    /**
     * Handle of the latest search request. loadSearchResult replaces it and detachView releases
     * it.
     */
    private Subscription subscription;

    public SearchDetailPresenter(SearchDetailView mallView) {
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
     * 【首页】首页-农币商城搜索布局
     */
    public void loadSearchResult(String keywords) {
        // A full URL is built here because SearchService takes the address through @Url instead of
        // a relative path.
        String url = IWebService.BASE_URL + "api/stores/withCommodity";
        CommonSearchRequest searchRequest = new CommonSearchRequest();
        searchRequest.value = keywords;  //搜索词
        // Coordinates are read as strings from SpManager under these keys. When nothing is stored,
        // the given default is used.
        searchRequest.latitude = SpManager.loadStringValue("location_lat", "");
        searchRequest.longitude = SpManager.loadStringValue("location_lng", "");
        // createParam has to yield a Map<String, String>, because that is the type
        // loadCommonSearch takes for its query.
        Observable<CommonSearchResponse> observable = createHttpApi(SearchService.class).loadCommonSearch(url, createParam(searchRequest));
        searchView.showLoading();
        // Releases any earlier search before the field is overwritten, so that handle is not lost.
        SubscribeUtils.unSubscribe(subscription);
        subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<CommonSearchResponse>() {
                    @Override
                    public void onSuccess(CommonSearchResponse result) {
                        searchView.hideLoading();  //隐藏加载中动画
                        // Only a null body counts as empty. A response whose store and commodity
                        // lists are empty still goes to loadSearchResultSuccess.
                        if (result != null) {
                            searchView.dismissEmptyData();  //数据不为空,隐藏数据为空时的视图布局
                            searchView.loadSearchResultSuccess(result);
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
                        searchView.loadSearchResultFailure();    //数据请求失败的回调处理方法
                    }
                });
    }

}
