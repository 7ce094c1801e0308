/*
 * Chooses the action-button labels shown for an order's status, and turns each order action into a
 * screen launch or a status-change request. Cancel, delete, status and reschedule changes all go
 * through mOrderBiz.changeOrderStatus, which is passed a request plus success and failure toast
 * texts. If the presenter was built without an OrderBiz and setOrderBiz was never called, those
 * four actions do nothing. Buy-again, pay, serve-now and evaluate only build Intents or
 * ActivityTransferData and open other activities.
 */
package com.garnora.android.client.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.base.BasePresenter;
import com.garnora.android.client.business.OrderBiz;
import com.garnora.android.client.business.TimePickBiz;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.InOrderBean;
import com.garnora.android.client.module.orderpage.activity.EvaluteCommodityActivity;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.orderpage.activity.OrderQrCodeActivity;
import com.garnora.android.client.module.orderpage.activity.ScoreActivity;
import com.garnora.android.client.module.petroleumcard.activity.PaymentActivity;
import com.garnora.android.client.request.OrderChangeRequest;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.DialogUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.DateUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Date;

public class OrderDetalPresenter extends BasePresenter {
    private OrderBiz mOrderBiz;
    private TimePickBiz mTimePickBiz;
    /**
     * Compared against "SERVICE" in setCommodityStatusName, so set it before that call to get the
     * service-order buttons for statuses 1 to 3.
     */
    public String orderType = "";

    public OrderDetalPresenter() {
    }


    public OrderDetalPresenter(OrderBiz orderBiz) {
        mOrderBiz = orderBiz;
    }

    /**
     * Both buttons start visible, so a status not listed here leaves them visible with whatever
     * text they last had. The status comments read: 0 awaiting payment (cancel / pay), 1 to 3
     * awaiting acceptance, accepted or delivering, 4 completed (evaluate / buy again), 5 already
     * reviewed, 98 cancelled (delete / buy again).
     */
    public void setCommodityStatusName(String orderStatus, TextView leftView, TextView rightView) {
        leftView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);
        if ("0".equals(orderStatus)) {//待付款
            leftView.setText("取消订单");
            rightView.setText("付款");
        } else if ("1".equals(orderStatus) || "2".equals(orderStatus)
                || "3".equals(orderStatus)) {//待接单或接单或配送中
            if (orderType.equals("SERVICE")) {
                if (leftView.getVisibility() != View.VISIBLE) {
                    leftView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.VISIBLE);
                }
                leftView.setText("更改时间");
                rightView.setText("马上服务");
            } else {
                if (leftView.getVisibility() != View.GONE) {
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                }
            }
        } else if ("4".equals(orderStatus)) {//完成
            leftView.setText("评价");
            rightView.setText("再次购买");
        } else if ("5".equals(orderStatus)) {//已评论
            leftView.setText("已评价");
            rightView.setText("再次购买");
        } else if ("98".equals(orderStatus)) {//已取消
            leftView.setText("删除");
            rightView.setText("再次购买");
        }
    }





     /**
      * An empty or null orderId shows an "abnormal order info" toast and opens nothing. The
      * orderId is placed both on the transfer data and inside a fresh InOrderBean, and
      * OrderActivity receives both along with storeId.
      */
     public void buyAgain(Context context, String orderId,String storeId) {
        if (TextUtils.isEmpty(orderId)) {
            CustomToast.Instance.showDefaultToast("订单信息异常");
            return;
        }
        ActivityTransferData data = new ActivityTransferData();
        data.orderId = orderId;
        InOrderBean mInOrderBean = new InOrderBean();
        mInOrderBean.orderId = orderId;
        data.mInOrderBean = mInOrderBean;
        data.storeId=storeId;
        ActivityNavigationManager.getInstance().goActivity(context, OrderActivity.class, data);
    }

    /**
     * Sets the global sLastPaymentName marker before opening PaymentActivity with the order id and
     * total price; the id is not checked for emptiness.
     */
    public void payAgain(Context context, String orderId, String orderTotalPrice) {
        ActivityTransferData data = new ActivityTransferData();
        data.orderId = orderId;
        data. orderPrice= orderTotalPrice;
        GenAndApplication.sLastPaymentName = "last_pay_name_service";
        ActivityNavigationManager.getInstance().goActivity(context, PaymentActivity.class, data);
    }

    /**
     * Sends status "98", the code that setCommodityStatusName treats as cancelled.
     */
    public void cancelOrder(final String orderId) {
        OrderChangeRequest request = new OrderChangeRequest();
        request.orderId = orderId;
        request.status = "98";
        if (mOrderBiz != null)
            mOrderBiz.changeOrderStatus(request, "取消订单成功", "取消订单失败", null);
    }



    /**
     * Only the confirm button of the warning dialog sends the request, with status "99". The
     * NBSEventTraceEngine enter and exit calls bracket each click handler.
     */
    public void deleteOrder(final Activity activity, final String orderId) {

        DialogUtil.showWarningDialog(activity, "提示", "确认要删除该订单吗?", "删除", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                OrderChangeRequest request = new OrderChangeRequest();
                request.orderId = orderId;
                request.status = "99";
                if (mOrderBiz != null)
                    mOrderBiz.changeOrderStatus(request, "删除订单成功", "删除订单失败", null);
                NBSEventTraceEngine.onClickEventExit();
            }
        }, "取消", new View.OnClickListener() {
            // The cancel button runs only the trace calls and sends no request.
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    /**
     * The caller chooses the status, but the toast texts passed are always the confirm-receipt
     * success and failure messages.
     */
    public void changeOrderState(final String orderId, final String status) {
        OrderChangeRequest request = new OrderChangeRequest();
        request.orderId = orderId;
        request.status = status;
        if (mOrderBiz != null)
            mOrderBiz.changeOrderStatus(request, "确认收货成功", "确认收货失败", null);

    }

    /**
     * The TimePickBiz is created lazily once and then reused. Each call registers a new select
     * listener that captures this call's orderId.
     */
    public void changeOrderTime(Context context,final String orderId){
        if(mTimePickBiz==null){
            mTimePickBiz=new TimePickBiz(context);
        }
        mTimePickBiz.initSelectListener(new TimePickBiz.MyTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, String time) {
                OrderChangeRequest request = new OrderChangeRequest();
                request.orderId = orderId;
                // The picked time is reformatted between the minute-precision and
                // seconds-precision patterns before being sent. The request carries only the
                // reserve time, with no status.
                request.reserveTime= DateUtil.fullDateToshortDate(time,"yyyy-MM-dd HH:mm","yyyy-MM-dd HH:mm:ss");
                if (mOrderBiz != null)
                    mOrderBiz.changeOrderStatus(request, "更新预约时间成功", "更新预约时间失败", null);
            }
        });
        mTimePickBiz.show();
    }


    /**
     * Stores storeId under the "userId" extra.
     */
    public void serviceNow(Context context,String orderId,String storeId) {

        Intent intent = new Intent(context, OrderQrCodeActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("userId", storeId);
        context.startActivity(intent);
    }

    /**
     * The argument order differs from the other overload: storeId comes before orderId here.
     * storeId again goes under "userId", and "isPackage" and "from" are added.
     */
    public void serviceNow(Context context,String storeId,String orderId,boolean isServiceList,int select) {

        Intent intent = new Intent(context, OrderQrCodeActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("userId", storeId);
        intent.putExtra("isPackage", isServiceList);
        intent.putExtra("from", select);
        context.startActivity(intent);
    }




    /**
     * userId is stored under the "storeId" extra. A "SERVICE" typeCode opens ScoreActivity and any
     * other value opens EvaluteCommodityActivity. typeCode must not be null.
     */
    public void evaluateOrder(Context context,String orderId,String userId,String typeCode,String storeName,String storeIcon) {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("typeCode", typeCode);
        intent.putExtra("storeName", storeName);
        intent.putExtra("storeIcon", storeIcon);
        intent.putExtra("storeId", userId);
        if (typeCode.equals("SERVICE")) {
            intent.setClass(context, ScoreActivity.class);
        } else {
            intent.setClass(context, EvaluteCommodityActivity.class);
        }
        context.startActivity(intent);
    }

    public void setOrderBiz(OrderBiz orderBiz) {
        mOrderBiz = orderBiz;
    }

}
