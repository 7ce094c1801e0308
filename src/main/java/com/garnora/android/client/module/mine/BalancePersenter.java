/*
 * Loads paged wallet transaction records for a balance view and sends the outcome back to it.
 * getBalanceList builds a GET request to the transaction endpoint with page, type code and balance
 * type as query parameters, subscribes through createHttpApi, and reports success, a server error
 * message or a failure to the view. The view and the current subscription are the shared state.
 * detachView clears the view and cancels the request, so getBalanceList must not be called after
 * detachView, since it uses the view directly.
 */
package com.garnora.android.client.module.mine;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.mine.entity.BalanceResponse;
import com.garnora.android.client.module.mine.view.BalanceView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BalancePersenter extends BasePresenter {
    private BalanceView balanceView;
    private Subscription subscription;
    public BalancePersenter(BalanceView balanceView){
        this.balanceView = balanceView;
    }
    @Override
    public void attachView() {

    }

    /**
     * Each call cancels the previous request before storing its own, so detach cancels the only one in flight.
     */
    public void getBalanceList(int page,String typeCode,String balanceType,final boolean isRefresh){
        // Loading is shown before the request starts; both the success and failure paths hide it
        // again.
        balanceView.showLoading();
        String requestUrl = IWebService.BASE_URL+"api/users/wallets/transaction";
        Map<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(page));
        params.put("typeCode",typeCode);
        params.put("balanceType",balanceType);
        Observable<BalanceResponse> observable =  createHttpApi(BalanceService.class).getBalanceList(requestUrl,params);
        SubscribeUtils.unSubscribe(subscription);
        // Results are observed on the main thread because every callback touches the view.
        subscription =  observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<BalanceResponse>() {
            @Override
            public void onSuccess(BalanceResponse results) {
                balanceView.hideLoading();
                // A null body counts as nothing to show: the spinner is hidden, but the view gets
                // neither a success nor a failure call.
                if(results == null){
                    return;
                }
                // isRefresh is passed through unchanged, so the view decides whether this page
                // replaces the list or is appended to it.
                balanceView.loadBalanceSuccess(results,isRefresh);
            }

            @Override
            public void onResError(String message) {
                balanceView.error(message);
            }

            @Override
            public void onFailed() {
                balanceView.hideLoading();
                balanceView.loadBalanceFailure();
            }
        });
    }

    @Override
    public void detachView() {
        if(balanceView != null){
            balanceView = null;
        }
        SubscribeUtils.unSubscribe(subscription);
    }
}
