/*
 * Fetches recharge rules for an oil type and the list of card providers through CommonHandler, and
 * forwards the results to listeners. Errors follow one pattern. Network errors post code 1280 and
 * coded server errors post code 1283 with their text to a Handler that shows a toast on the
 * creating thread; the listener is then notified. The provider list is re-bound through JSON
 * before it is delivered. onDestory drops queued toasts and releases the Handler once the owner is
 * done.
 */
package com.garnora.android.client.module.petroleumcard.business;

import android.os.Handler;
import android.os.Message;

import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardProviderBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRuleBean;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.service.listener.service.SimpleCommonObjListener;
import com.garnora.android.client.widget.CustomToast;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class PetroleumRuleBiz {

    /**
     * Bound to the creating thread's Looper; 1280 shows a fixed network-error toast and 1283 shows
     * msg.obj, cast to String.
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
     * 充值规则
     */

    public void getPetroleumRule(String oilType, final CommonObjListener<PetroleumRuleBean> listener) {
        // oilType is passed through as-is; the parsed rules arrive as a PetroleumRuleBean.
        CommonHandler.Instance.getPetroleumRechargeRule(oilType, new CommonOkhttpResponseListener<PetroleumRuleBean>() {
            // Left empty; failures reach the listener only through the coded overload and
            // onNetworkError.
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
                Message msg = handler.obtainMessage();
                msg.what = 1283;
                msg.obj = message;
                msg.sendToTarget();
                listener.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(PetroleumRuleBean rules) {
                listener.onSuccess(rules);
            }
        });

    }




    /**
     * 供应商列表
     */
    public void getPetroleumCardProvider(final SimpleCommonObjListener<List<PetroleumCardProviderBean>> listener) {
        CommonHandler.Instance.getPetroleumCardProvider(new CommonOkhttpResponseListener<List<PetroleumCardProviderBean>>() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(List<PetroleumCardProviderBean> result) {
                // A null result ends the callback without calling the listener, so the caller gets
                // no callback for that reply.
                if (result != null) {
                    // Round-trip through JSON to get properly typed beans
                    AndroidJsonBinder jsonBinder = AndroidJsonBinder.buildNonEmptyBinder();
                    // The list is written to JSON text first and read back below; the anonymous
                    // TypeReference subclass keeps the List element type available at runtime for
                    // the read.
                    String text = jsonBinder.toJson(result);
                    TypeReference<List<PetroleumCardProviderBean>> ref =
                            new TypeReference<List<PetroleumCardProviderBean>>() {
                            };
                    List<PetroleumCardProviderBean> beenList = jsonBinder.fromJson(text, ref);

                    listener.onSuccess(beenList);

                }

            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(1280);
                listener.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                Message msg = handler.obtainMessage();
                msg.what = 1283;
                msg.obj = message;
                msg.sendToTarget();
                // SimpleCommonObjListener takes a three-argument onFailure; -1 fills its middle
                // slot, and the server's code and message are passed around it.
                listener.onFailure(errorCode, -1, message);

            }
        });
    }


    public void onDestory() {
        // The null check allows repeat calls; removeCallbacksAndMessages(null) clears every
        // pending toast message before the Handler is dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


}
