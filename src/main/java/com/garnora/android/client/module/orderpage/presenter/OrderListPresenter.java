/*
 * Fetches one page of orders, filtered by type and status, and delivers it to an OrderListView.
 * getOrderList maps the status string to a cancel value, fills an OrderListRequest, turns it into
 * parameters with createParam, and subscribes on the main thread. The isRefresh flag decides
 * whether loading is shown and hidden, and it is passed back with the result so the view can tell
 * a refresh from a further page. detachView clears the view and cancels the subscription.
 */
package com.garnora.android.client.module.orderpage.presenter;

import android.text.TextUtils;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.OrderResponse;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.orderpage.OrderService;
import com.garnora.android.client.module.orderpage.entity.OrderListRequest;
import com.garnora.android.client.module.orderpage.view.OrderListView;
import com.garnora.sdk.utils.SubscribeUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderListPresenter extends BasePresenter {

    private OrderListView orderListView;
    /**
     * Holds the latest order request; detachView cancels it.
     */
    private Subscription orderSubscription;

    public OrderListPresenter(OrderListView orderListView) {
        this.orderListView = orderListView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if (orderListView != null) {
            orderListView = null;
        }
        SubscribeUtils.unSubscribe(orderSubscription);
    }

    /**
     * isRefresh is final so the anonymous observer can read it when the response arrives.
     */
    public void getOrderList(String typeCode, String status, int page, final boolean isRefresh) {
        String baseUrl = IWebService.BASE_URL + "api/orders/info";
        OrderListRequest request = new OrderListRequest();
        request.typeCode = typeCode;

        // A null or empty status leaves request.status unset and sends cancel "1".
        if (TextUtils.isEmpty(status)) {
            request.cancel = "1";
        } else {
            // Only these exact strings set cancel. For example, "0,1,2,4,5" gives cancel "0,1" and
            // "1,2" gives "0". Any other non-empty status, such as "3", leaves cancel unset but is
            // still sent as status.
            if (status.equals("0,1,2,4,5") || status.equals("0,1,2,3,4,5"))
                request.cancel = "0,1";

            if(status.equals("0") || status.equals("1,2"))
                request.cancel = "0";

            request.status = status;
        }
        // The page number is sent as its decimal string, for example 2 becomes "2".
        request.page = String.valueOf(page);
        Observable<OrderResponse> observable = createHttpApi(OrderService.class)
                .getOrderList(baseUrl, createParam(request));
        // Only refreshes show the loading indicator; each callback hides it under the same
        // condition, so paging requests never touch it.
        if (isRefresh)
            orderListView.showLoading();
        orderSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<OrderResponse>() {
                    @Override
                    public void onSuccess(OrderResponse result) {
                        if (isRefresh)
                            orderListView.hideLoading();
                        // A null result gives no success call.
                        if (result != null) {
                            orderListView.getOrderListSuccess(result, isRefresh);
                        }
                    }

                    @Override
                    public void onResError(String errorMessage) {
                        if (isRefresh)
                            orderListView.hideLoading();
                        orderListView.error(errorMessage);
                    }

                    @Override
                    public void onFailed() {
                        if (isRefresh)
                            orderListView.hideLoading();
                        orderListView.getOrderListFailure();
                    }
                });
    }
}
