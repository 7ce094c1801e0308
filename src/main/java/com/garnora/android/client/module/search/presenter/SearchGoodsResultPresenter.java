/*
 * Fetches one page of commodity search results for a keyword and hands it to a
 * SearchGoodsResultView along with the caller's isRefresh flag. loadSearchGoodsResult builds a
 * plain query map, calls SearchService.loadGoodsSearch and observes on the main thread. detachView
 * releases the shared subscription and sets the view to null. For that reason no load may follow
 * detachView.
 */
package com.garnora.android.client.module.search.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.search.model.SearchResultGoodsBean;
import com.garnora.android.client.module.search.service.SearchService;
import com.garnora.android.client.module.search.view.SearchGoodsResultView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @description: 商品类搜索结果页面数据提供层
 */

public class SearchGoodsResultPresenter extends BasePresenter {

    private SearchGoodsResultView searchView;

    /**
     * Holds only the latest page request, because each new call releases the previous one before
     * replacing it.
     */
    private Subscription subscription;

    public SearchGoodsResultPresenter(SearchGoodsResultView mallView) {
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
     * 【搜索】商品搜索
     */
    public void loadSearchGoodsResult(String keyWords,int page,boolean isRefresh) {
        String url = IWebService.BASE_URL + "api/commodities/searchs";
        Map<String, String> request = new HashMap<>();
        request.put("value", keyWords);  //搜索词
        // The page number is sent as its decimal string, so page 3 becomes "3".
        request.put("page", String.valueOf(page));  //第几页
        // Through @QueryMap, both map entries become query parameters appended to the URL.
        Observable<SearchResultGoodsBean> observable = createHttpApi(SearchService.class).loadGoodsSearch(url, request);
        searchView.showLoading();
        SubscribeUtils.unSubscribe(subscription);
        // Results are delivered on the Android main thread because every callback works on the
        // view.
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<SearchResultGoodsBean>() {
            @Override
            public void onSuccess(SearchResultGoodsBean result) {
                searchView.hideLoading();  //隐藏加载中动画
                if (result != null) {
                    // Worked case: if rows is null or has 0 entries, the empty view is shown and
                    // loadResultSuccess below is still called with the page and isRefresh. A null
                    // body shows the empty view and skips loadResultSuccess altogether.
                    if(result.rows != null && result.rows.size()>0){
                        searchView.dismissEmptyData();  //数据不为空,隐藏数据为空时的视图布局
                    }else{
                        searchView.emptyData();       //数据返回为空的处理方式
                    }
                    // isRefresh is the parameter captured by this callback, so it always matches
                    // the call that started this request.
                    searchView.loadResultSuccess(result,isRefresh);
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
                searchView.loadResultFailure();    //数据请求失败的回调处理方法
            }
        });
    }

}
