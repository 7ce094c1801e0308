/*
 * Loads a page of order comments from the comments/me endpoint and relays the outcome to an
 * EvaluteView. getEvaluteList builds the request, cancels any earlier request, and turns each
 * response into loading, list and empty-state calls on the view. detachView cancels the pending
 * request, so it should run when the view goes away.
 */
package com.garnora.android.client.module.mine.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.mine.MineService;
import com.garnora.android.client.module.mine.entity.EvaluteResponse;
import com.garnora.android.client.module.mine.view.EvaluteView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EvalutePresenter extends BasePresenter {

    /**
     * Receives every loading, list, empty-state and error callback; it is set once in the
     * constructor.
     */
    private EvaluteView evaluteView;

    public EvalutePresenter(EvaluteView evaluteView) {
        this.evaluteView = evaluteView;
    }

    /**
     * Holds the most recent list request so a new call or detachView can cancel it.
     */
    private Subscription subscription;

    @Override
    public void attachView() {

    }

    /**
     * type is sent as typeCode and page as a decimal string, so page 2 becomes "2"; isRefresh is
     * not sent and is only handed back to the view with the result.
     */
    public void getEvaluteList(String type, int page, final boolean isRefresh) {
        evaluteView.showLoading();
        String url = IWebService.BASE_URL + "api/app/orders/comments/me";
        Map<String, String> params = new HashMap<>();
        params.put("typeCode", type);
        params.put("page", String.valueOf(page));
        Observable<EvaluteResponse> observable = createHttpApi(MineService.class).getEvaluteList(url,params);
        // Cancels the previous request first, so a slow earlier page cannot arrive after a newer
        // one.
        SubscribeUtils.unSubscribe(subscription);
        // Callbacks run on the Android main thread because they touch the view.
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<EvaluteResponse>() {
            @Override
            public void onSuccess(EvaluteResponse evaluteResponse) {
                evaluteView.hideLoading();
                if (evaluteResponse != null) {
                    // When rows are present, the empty state is hidden before the data is shown.
                    // When rows is empty or null, the response is still passed on so a refresh can
                    // clear old items, and then the empty state is shown.
                    if (evaluteResponse.rows != null && evaluteResponse.rows.size() > 0) {
                        evaluteView.dismissEmptyData();
                        evaluteView.getEvaluteSus(evaluteResponse, isRefresh);
                    } else {
                        evaluteView.getEvaluteSus(evaluteResponse, isRefresh);
                        evaluteView.emptyData();
                    }
                } else {
                    // A null body shows the empty state without calling getEvaluteSus.
                    evaluteView.emptyData();
                }
            }

            @Override
            public void onResError(String errorMessage) {
                evaluteView.hideLoading();
                evaluteView.error(errorMessage);
            }

            @Override
            public void onFailed() {
                evaluteView.hideLoading();
                // On failure the empty state is hidden too, and the view is then told through
                // getEvaluteFailure.
                evaluteView.dismissEmptyData();
                evaluteView.getEvaluteFailure();
            }
        });
    }

    @Override
    public void detachView() {
        SubscribeUtils.unSubscribe(subscription);
    }
}
