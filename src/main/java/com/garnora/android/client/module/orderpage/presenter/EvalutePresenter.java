/*
 * Loads the goods of one order for rating and passes them to an EvaluteGoodListView.
 * getEvaluteList puts the order id into the URL path, subscribes to the list Observable on the
 * main thread, and sends the result to the empty-state, list, error or failure view methods.
 * detachView cancels the subscription but keeps the view reference.
 */
package com.garnora.android.client.module.orderpage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.orderpage.EvaluteService;
import com.garnora.android.client.module.orderpage.entity.EvaluteGoodItem;
import com.garnora.android.client.module.orderpage.view.EvaluteGoodListView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EvalutePresenter extends BasePresenter {

    /**
     * Receives every callback; it is set once in the constructor and never cleared.
     */
    private EvaluteGoodListView goodView;
    private Subscription subscription;


    public EvalutePresenter(EvaluteGoodListView evaluteView) {
        this.goodView = evaluteView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscribeUtils.unSubscribe(subscription);
    }

    public void getEvaluteList(String orderId) {
        goodView.showLoading();
        // The order id becomes a path segment; for example, "42" gives BASE_URL +
        // "api/orders/42/details".
        String baseUrl = IWebService.BASE_URL + "api/orders/" + orderId + "/details";
        Observable<List<EvaluteGoodItem>> observable = createHttpApi(EvaluteService.class)
                .getEvaluteGoodList(baseUrl);
        goodView.showLoading();
        // The field holds only the latest subscription, and detachView cancels whatever it last
        // held.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<List<EvaluteGoodItem>>() {
                    @Override
                    public void onSuccess(List<EvaluteGoodItem> entity) {
                        goodView.hideLoading();

                        // A null body ends with loading hidden and no further view call. An empty
                        // list shows the empty state, while a non-empty one clears the empty state
                        // before the list is delivered.
                        if (entity != null) {
                            if (entity.size() == 0) {
                                goodView.emptyData();
                            } else {
                                goodView.dismissEmptyData();
                                goodView.getEvaluteListSus(entity);
                            }
                        }
                    }

                    @Override
                    public void onResError(String errorMessage) {
                        goodView.hideLoading();
                        goodView.error(errorMessage);
                    }

                    @Override
                    public void onFailed() {
                        goodView.hideLoading();
                        goodView.getEvaluteListFailure();
                    }
                });

    }
}
