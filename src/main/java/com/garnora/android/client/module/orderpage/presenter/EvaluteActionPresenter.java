/*
 * Posts an order comment to the server and reports the outcome to an EvaluteView. publishComment
 * builds the endpoint from IWebService.BASE_URL, gets the request Observable from createHttpApi,
 * and subscribes with a CommonResponseObserver whose callbacks run on the Android main thread.
 * Each callback first hides loading and then calls exactly one view method. detachView drops the
 * view reference and cancels the stored subscription, so it belongs to the screen's teardown.
 */
package com.garnora.android.client.module.orderpage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.orderpage.EvaluteService;
import com.garnora.android.client.module.orderpage.entity.EvaluteRequest;
import com.garnora.android.client.module.orderpage.entity.EvaluteResponse;
import com.garnora.android.client.module.orderpage.view.EvaluteView;
import com.garnora.sdk.utils.SubscribeUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EvaluteActionPresenter extends BasePresenter {


    /**
     * Receives the loading and result callbacks; detachView sets it to null.
     */
    private EvaluteView evaluteView;
    private Subscription subscription;

    public EvaluteActionPresenter(EvaluteView evaluteView) {
        this.evaluteView = evaluteView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if (evaluteView != null) {
            evaluteView = null;
        }
        SubscribeUtils.unSubscribe(subscription);
    }

    /**
     * Only the latest subscription is kept; a second call cancels the previous one before replacing
     * the reference, so detachView cancels whatever is still pending.
     */
    public void publishComment(EvaluteRequest request) {
        evaluteView.showLoading();
        // The URL is fixed; the comment content travels separately as the request body.
        String baseUrl = IWebService.BASE_URL + "api/orders/comments";
        Observable<EvaluteResponse> observable = createHttpApi(EvaluteService.class)
                .publish(baseUrl, request);
        evaluteView.showLoading();
        SubscribeUtils.unSubscribe(subscription);
        // observeOn moves the callbacks onto the main thread so the view methods run where UI work
        // is done.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<EvaluteResponse>() {
                    @Override
                    public void onSuccess(EvaluteResponse response) {
                        evaluteView.hideLoading();
                        evaluteView.publishSus(response);
                    }

                    @Override
                    public void onResError(String errorMessage) {
                        evaluteView.hideLoading();
                        evaluteView.error(errorMessage);
                    }

                    @Override
                    public void onFailed() {
                        evaluteView.hideLoading();
                        evaluteView.publishFailure();
                    }
                });
    }
}
