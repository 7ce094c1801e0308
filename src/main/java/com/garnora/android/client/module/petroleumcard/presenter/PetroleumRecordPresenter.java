/*
 * Loads pages of oil-card recharge records over HTTP with RxJava and hands them to a
 * PetroleumRecordView. getPetroleumList builds the charges URL with page and installment values
 * and observes the result on the Android main thread. It then reports rows, an empty list, a
 * server error message or a failure. The refresh flag controls only the loading indicator and is
 * passed through to the view. detachView drops the view and unsubscribes the most recent request.
 */
package com.garnora.android.client.module.petroleumcard.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.petroleumcard.PetroleumService;
import com.garnora.android.client.module.petroleumcard.model.RechargeRecordBean;
import com.garnora.android.client.module.petroleumcard.view.PetroleumRecordView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PetroleumRecordPresenter extends BasePresenter {


    private PetroleumRecordView recordView;
    /**
     * Only the latest request is kept, because each getPetroleumList call overwrites this field.
     */
    private Subscription subscription;

    public PetroleumRecordPresenter(PetroleumRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void attachView() {

    }

    public void getPetroleumList(String installment, int page, boolean refresh) {
        String url = IWebService.BASE_URL + "api/oilcards/charges";
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("installment", installment);
        Observable<RechargeRecordBean> observable = createHttpApi(PetroleumService.class).
                loadPetroleumRecordList(url, map);
        // Only refresh loads show the indicator, and every callback hides it under the same flag,
        // so page-by-page loads stay silent.
        if (refresh) {
            recordView.showLoading();
        }
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<RechargeRecordBean>(){
            @Override
            public void onSuccess(RechargeRecordBean result) {
                if (refresh) {
                    recordView.hideLoading();
                }
                if (result != null) {
                    // A non-null result with no rows is still passed to loadRecordSucc before
                    // emptyData, so the view receives the result together with the empty state.
                    // Only a null result skips loadRecordSucc.
                    if (result.getRows() != null && result.getRows().size() > 0) {
                        recordView.dismissEmptyData();
                        recordView.loadRecordSucc(result, refresh);
                    } else {
                        recordView.loadRecordSucc(result, refresh);
                        recordView.emptyData();
                    }
                } else {
                    recordView.emptyData();
                }
            }

            @Override
            public void onResError(String errorMessage) {
                if (refresh) {
                    recordView.hideLoading();
                }
                recordView.error(errorMessage);
            }

            @Override
            public void onFailed() {
                if (refresh) {
                    recordView.hideLoading();
                }
                // On failure the empty view is hidden first, so only the failure state shows.
                recordView.dismissEmptyData();
                recordView.loadRecordFailure();
            }
        });

    }

    @Override
    public void detachView() {
        if (null != recordView){
            recordView = null;
        }
        // Stops delivery for the stored subscription only, which is the most recent
        // getPetroleumList request.
        SubscribeUtils.unSubscribe(subscription);
    }

}
