/*
 * Places an oil-card recharge order and fetches the user's default oil card through CommonHandler,
 * passing each result to a CommonObjListener. Both calls share one error path. A network error
 * posts code 1280 and a coded server error posts code 1283 with its text to the class's Handler,
 * which shows a toast on the thread that created this object. The same event then goes straight to
 * the listener, so the listener call runs right away while the toast waits in the queue.
 */
package com.garnora.android.client.module.petroleumcard.business;

import android.os.Handler;
import android.os.Message;

import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.module.petroleumcard.listener.IPetroleumRechargeBiz;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumOrderBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRechargeRequest;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.widget.CustomToast;

public class PetroleumRechargeBiz implements IPetroleumRechargeBiz {
    /**
     * No-argument Handler tied to the creating thread's Looper; 1280 shows a fixed network toast
     * and 1283 shows the String carried in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1280:
                    CustomToast.Instance.showDefaultToast("网络错误，请检查网络设置");
                    break;
                case 1283:
                    String errorMessage = (String) msg.obj;
                    CustomToast.Instance.showDefaultToast(errorMessage);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 油卡充值下单接口
     */
    @Override
    public void petroRechargeNow(PetroleumRechargeRequest request, final CommonObjListener<PetroleumOrderBean> listener) {
        // The recharge request is passed on unchanged; the listener receives the order as a
        // PetroleumOrderBean.
        CommonHandler.Instance.petroleumRecharge(request, new CommonOkhttpResponseListener<PetroleumOrderBean>() {
            // Left empty; only the coded onFailure overload toasts and notifies the listener.
            @Override
            public void onFailure() {

            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(1280);
                listener.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // obtainMessage takes a pooled Message already targeted at this handler, so
                // sendToTarget queues the server text for display.
                Message msg = handler.obtainMessage();
                msg.what = 1283;
                msg.obj = message;
                msg.sendToTarget();
                listener.onFailure(errorCode, message);
            }

            @Override

            public void onSuccess(PetroleumOrderBean result) {
                listener.onSuccess(result);
            }
        });

    }

    @Override
    public void getDefaulPetroleumCard(final CommonObjListener<PetroleumCardBean> listener) {
        // Takes no input; the server's default card arrives as a PetroleumCardBean.
        CommonHandler.Instance.getDefaultPetroleumCard(new CommonOkhttpResponseListener<PetroleumCardBean>() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onNetworkError() {
                // The toast is queued first, then the listener is told at once on the callback's
                // thread.
                handler.sendEmptyMessage(1280);
                listener.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                Message msg = handler.obtainMessage();
                msg.what = 1283;
                msg.obj = message;
                msg.sendToTarget();
                listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(PetroleumCardBean result) {
                listener.onSuccess(result);
            }
        });
    }
}
