/*
 * Wraps the order calls of CommonHandlerNew for a screen: listing, previewing, reading, creating,
 * changing status and evaluating orders. Listing, preview and detail results are re-posted through
 * mHandler, so the caller's listener runs on that handler's thread. Creating an order and changing
 * its status report nothing through a listener; they act directly by opening payment, showing a
 * message or posting an event on RxBus. Evaluation forwards callbacks on whatever thread
 * CommonHandlerNew delivers them.
 */
package com.garnora.android.client.business;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.InOrderBean;
import com.garnora.android.client.model.OrderAdvanceResponse;
import com.garnora.android.client.model.OrderCreatResponse;
import com.garnora.android.client.model.OrderDetailResponse;
import com.garnora.android.client.model.OrderResponse;
import com.garnora.android.client.module.orderpage.event.RefreshOrderListEvent;
import com.garnora.android.client.request.EvaluateRequest;
import com.garnora.android.client.request.OrderChangeRequest;
import com.garnora.android.client.request.OrderRequset;
import com.garnora.android.client.service.CommonHandlerNew;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.AppManager;

public class OrderBiz extends BaseBiz {

    public OrderBiz(StateActivity activity) {
        super(activity);
        // This activity is used for navigation and messages in the callbacks below.
        mActivity = activity;
    }

    /**
     * 获取订单列表
     *
     * @param typeCode
     * @param status
     * @param page
     * @param listener
     */
    public void getOrderList(String typeCode, String status, int page, final CommonOkhttpResponseListener<OrderResponse> listener) {
        CommonHandlerNew.Instance.getOrderList(typeCode, status, page, new CommonOkhttpResponseListener<OrderResponse>() {
            @Override
            public void onSuccess(final OrderResponse model) {
                // model is final so the posted Runnable can still read it after this callback
                // returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(model);
                    }
                });
            }

            @Override
            public void onFailure() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }
        });
    }

    /**
     * 创建订单
     *
     * @param orderRequset
     */
    public void creatOrder(OrderRequset orderRequset) {
        // Nothing is reported to the caller. On success the order id and total are carried to the
        // payment screen; on failure nothing happens.
        CommonHandlerNew.Instance.creatOrder(orderRequset, new CommonOkhttpResponseListener<OrderCreatResponse>() {
            @Override
            public void onSuccess(OrderCreatResponse model) {
                ActivityTransferData data = new ActivityTransferData();
                data.orderId = model.id;
                data.orderPrice = model.total;
                // A null mActivity skips the whole success path: opening payment, finishing
                // through AppManager and recording sLastPaymentName.
                if (mActivity != null) {
                    ActivityNavigationManager.getInstance().goPaymentActivity(mActivity, data);
                    AppManager.Instance.finishActivity();
                    GenAndApplication.sLastPaymentName = "last_pay_name_service";
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 订单预览
     *
     * @param orderBean
     * @param listener
     */
    public void orderAdvance(InOrderBean orderBean, final CommonOkhttpResponseListener<OrderAdvanceResponse> listener) {
        // Same hand-off as getOrderList: both outcomes reach the caller only through mHandler.
        CommonHandlerNew.Instance.getOrderAdvance(orderBean, new CommonOkhttpResponseListener<OrderAdvanceResponse>() {

            @Override
            public void onSuccess(final OrderAdvanceResponse model) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(model);
                    }
                });
            }

            @Override
            public void onFailure() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param id
     * @param listener
     */
    public void getOrderDetail(String id, final CommonOkhttpResponseListener<OrderDetailResponse> listener) {
        CommonHandlerNew.Instance.getOrderDetail(id, new CommonOkhttpResponseListener<OrderDetailResponse>() {

            @Override
            public void onSuccess(final OrderDetailResponse model) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(model);
                    }
                });
            }

            @Override
            public void onFailure() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }
        });
    }

    /**
     * 修改订单状态
     *
     * @param listener
     * @param requset
     */
    public void changeOrderStatus(OrderChangeRequest requset, final String sucessMsg, final String failMsg, final CommonOkhttpResponseListener<OrderChangeRequest> listener) {
        // The passed listener is not called. Success shows sucessMsg and posts
        // RefreshOrderListEvent so order lists can reload; failure shows failMsg through the same
        // message method.
        CommonHandlerNew.Instance.changeOrderStatus(requset, new CommonOkhttpResponseListener<OrderChangeRequest>() {

            @Override
            public void onSuccess(final OrderChangeRequest model) {
                showSucessMsg(sucessMsg);
                RxBus.getInstance().post(new RefreshOrderListEvent());
            }

            @Override
            public void onFailure() {
                showSucessMsg(failMsg);
            }
        });
    }

    public void evaluateOrder(EvaluateRequest request, final CommonOkhttpResponseListener<EvaluateRequest> listener) {
        // Unlike the read calls, callbacks are forwarded directly without mHandler, so the
        // listener runs on whichever thread CommonHandlerNew calls back on.
        CommonHandlerNew.Instance.evaluateOrder(request, new CommonOkhttpResponseListener<EvaluateRequest>() {
            @Override
            public void onSuccess(EvaluateRequest model) {
                listener.onSuccess(model);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }

}
