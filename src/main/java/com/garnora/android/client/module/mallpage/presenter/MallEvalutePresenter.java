/*
 * Loads comments one page at a time for a MallEvaluteView, optionally filtered by commodity and by
 * store. getMallEvaluteList shows a loading state, builds a query map with a fixed page size, and
 * requests it through MallService. Every outcome hides the loading state on the main thread before
 * telling the view what happened. detachView clears the view and releases the last subscription.
 */
package com.garnora.android.client.module.mallpage.presenter;

import android.text.TextUtils;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.mallpage.MallService;
import com.garnora.android.client.module.mallpage.entity.response.MallEvaluteResponse;
import com.garnora.android.client.module.mallpage.view.MallEvaluteView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MallEvalutePresenter extends BasePresenter {
    private MallEvaluteView mallView;
    private Subscription subscription;

    public MallEvalutePresenter(MallEvaluteView view) {
        this.mallView = view;
    }

    @Override
    public void attachView() {
    }


    /**
     * 门店评价列表
     */
    public void getMallEvaluteList(int page, String commodityDetailIdVal, String storeIdVal) {
        // Loading is shown before the request so that each of the three callbacks below has a
        // matching hideLoading.
        mallView.showLoading();
        String url = IWebService.BASE_URL + "api/app/orders/comments";
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        // The page size is fixed at 50, so callers choose only the page number.
        map.put("size", String.valueOf(50));

        // Empty or null filters are left out of the map rather than sent as empty values. When
        // both are empty, only page and size are sent.
        if (!TextUtils.isEmpty(commodityDetailIdVal)) {
            map.put("commodityDetailId", commodityDetailIdVal);
        }

        if (!TextUtils.isEmpty(storeIdVal)) {
            map.put("storeId", storeIdVal);
        }

        Observable<MallEvaluteResponse> observable = createHttpApi(MallService.class).loadEvaluteList(url, map);
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<MallEvaluteResponse>() {
                    @Override
                    public void onSuccess(MallEvaluteResponse response) {
                        mallView.hideLoading();
                        // A null rows list shows the empty state and skips loadSuccess. An empty
                        // but non-null list shows the empty state and still calls loadSuccess, so
                        // the view still receives that response.
                        if (response.rows != null) {
                            if (response.rows.size() == 0) {
                                mallView.emptyData();
                            } else {
                                mallView.dismissEmptyData();
                            }
                            mallView.loadSuccess(response);
                        } else {
                            mallView.emptyData();
                        }
                    }

                    @Override
                    public void onResError(String message) {
                        mallView.hideLoading();
                        mallView.error(message);
                    }

                    @Override
                    public void onFailed() {
                        mallView.hideLoading();
                        mallView.loadFailure();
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
