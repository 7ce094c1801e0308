/*
 * Runs the oil-card REST calls behind IPetroleumCardListBiz: list, add, edit, delete and
 * set-default. Each call builds its URL from IWebService.BASE_URL plus an api/users/oilcards path
 * and sends it through OKHttpUtil. Add and edit share initParam to turn an AddPetroleumCardRequest
 * into form fields. Results reach the caller's CommonObjListener from OkhttpResponseListener
 * callbacks; a callback that is not overridden falls back to that base class. onDetory drops the
 * Handler's queued messages and releases it.
 */
package com.garnora.android.client.module.petroleumcard.business;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.petroleumcard.listener.IPetroleumCardListBiz;
import com.garnora.android.client.module.petroleumcard.model.AddPetroleumCardRequest;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.garnora.android.client.widget.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetroleumCardListBiz implements IPetroleumCardListBiz {
    /**
     * Bound to the creating thread's Looper: code 1280 shows a fixed network-error toast, and code
     * 1283 shows msg.obj, cast to String, as the toast text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1280:
                    CustomToast.Instance.showDefaultToast("网络异常，请检查网络设置");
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

    @Override
    public void getPetroleumCardList(final CommonObjListener<List<PetroleumCardBean>> listener) {
        // A GET on the card collection; only onSuccess is overridden, so just the parsed list is
        // handed to the listener.
        String url = IWebService.BASE_URL + "api/users/oilcards";
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<List<PetroleumCardBean>>() {
            @Override
            public void onSuccess(List<PetroleumCardBean> petroleumCardBeens) {
                listener.onSuccess(petroleumCardBeens);
            }
        });

    }

    @Override
    public void setDefaultCard(String id, final CommonObjListener<List<PetroleumCardBean>> listener) {
        // The card id goes into the path and also into the body as the "id" field.
        String url = IWebService.BASE_URL + "api/users/oilcards/" + id + "/default";
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OKHttpUtil.retrofitPut(url, params, new OkhttpResponseListener<PetroleumCardBean>() {
            @Override
            public void onSuccess(PetroleumCardBean model) {

            }

            @Override
            public void onFailure() {
                super.onFailure();
            }
        });

    }

    @Override
    public void deletePetroleumCard(String id, final CommonObjListener listener) {
        // A DELETE with null params; the listener is untyped, so the response is forwarded as a
        // plain Object.
        String url = IWebService.BASE_URL + "api/users/oilcards/" + id;
        OKHttpUtil.retrofitDelete(url, null, new OkhttpResponseListener() {
            @Override
            public void onSuccess(Object model) {
                listener.onSuccess(model);
            }

            @Override
            public void onFailure(int status, int errCode, String errMsg) {
                // The HTTP status argument is dropped; the listener receives only the error code
                // and message.
                listener.onFailure(errCode, errMsg);
            }
        });


    }

    @Override
    public void editPetroleumCard(AddPetroleumCardRequest baseRequest, final CommonObjListener<PetroleumCardBean> listener) {
        Map<String, String> params = initParam(baseRequest);
        // The card to edit is chosen by baseRequest.id in the path; initParam also adds "id" to
        // the body when it is non-empty.
        String url = IWebService.BASE_URL + "api/users/oilcards/" + baseRequest.id;
        OKHttpUtil.retrofitPut(url, params, new OkhttpResponseListener<PetroleumCardBean>() {
            @Override
            public void onSuccess(PetroleumCardBean petroleumCardBean) {
                listener.onSuccess(petroleumCardBean);
            }

            @Override
            public void onFailure() {
                super.onFailure();
            }
        });
    }

    @Override
    public void addPetroleumCard(AddPetroleumCardRequest baseRequest, final CommonObjListener<PetroleumCardBean> listener) {
        Map<String, String> params = initParam(baseRequest);
        // A POST to the collection; when the request's id is empty, initParam leaves it out, so
        // the body carries no id.
        String url = IWebService.BASE_URL + "api/users/oilcards";
         OKHttpUtil.retrofitPost(url, params, new OkhttpResponseListener<PetroleumCardBean>() {
             @Override
             public void onSuccess(PetroleumCardBean petroleumCardBean) {
                 listener.onSuccess(petroleumCardBean);
             }

             @Override
             public void onFailure() {
                 super.onFailure();
             }
         });
    }

    /**
     * Map的拼装
     */
    public Map<String, String> initParam(AddPetroleumCardRequest baseRequest) {
        // Example: id null, description "", type, phone and card number set gives five keys:
        // oilCardType, phone, cardNumber, status and selected.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(baseRequest.id)) {
            params.put("id", baseRequest.id);
        }
        params.put("oilCardType", baseRequest.oilCardType);
        params.put("phone", baseRequest.phone);
        params.put("cardNumber", baseRequest.cardNumber);
        if (!TextUtils.isEmpty(baseRequest.description)) {
            params.put("description", baseRequest.description);
        }
        // Both add and edit always send status and selected as "1", whatever the request holds.
        params.put("status", "1");
        params.put("selected", "1");
        return params;
    }

    public void onDetory() {
        // The null check lets this be called more than once; removeCallbacksAndMessages(null)
        // removes every pending message at once.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
