/*
 * Payment helper shared through one lazily created instance. isWebChatSupport checks that WeChat
 * is installed and supports payment. If not, it shows a toast and returns false. toBalancePay
 * posts a payment request with the current user's token and shows the activity's loading layout
 * while it runs. It reports the result through IPayCallBack.
 */
package com.garnora.android.client.module.orderpage;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.ModelPayDetail;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.retrofit.RetrofitApi;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PayManager {

    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static PayManager instance;

    private PayManager() {

    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public boolean isWebChatSupport() {
        boolean isPaySupported;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(GenAndApplication.context, "YOUR_WECHAT_APP_ID", true);

        // When WeChat is not installed, the method returns before reading the API level; the toast
        // asks the user to install WeChat and retry.
        boolean isWXAppInstalled = iwxapi.isWXAppInstalled();
        if (!isWXAppInstalled) {
            CustomToast.Instance.showDefaultToast("没有安装微信，请安装后重试");
            return false;
        }

        // Minimum WeChat SDK level that supports payment
        isPaySupported = iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT ? true : false;
        // A level below the payment minimum shows a toast saying the installed WeChat version does
        // not support WeChat Pay, and the method returns false.
        if (!isPaySupported) {
            AppToast.toastMsg("当前微信版本不支持微信支付");
            return false;
        }

        return true;
    }


    /**
     * paymode, orderId and payPwd go out as query parameters of a POST to api/payments. The
     * activity's loading layout is shown here and dismissed on every outcome.
     */
    public void toBalancePay(final StateActivity activity, String paymode, String orderId, String payPwd, final IPayCallBack iPayCallback) {

        activity.showLoadingLayout();

        String url = IWebService.BASE_URL + "api/payments";
        Map<String, String> params = new HashMap<>();
        params.put("payMode", paymode);
        params.put("orderId", orderId);
        params.put("password", payPwd);

        // The HTTP API is created on each call with the token read at that moment, so a changed
        // token takes effect on the next payment.
        Observable<ModelPayDetail> modelPayDetailObservable = RetrofitApi.createHttpApi(PayService.class, UserInfoManager.getUserToken()).balancePay(url, params);
        // Both error paths end in onFailed, so the callback never receives the server's error
        // message.
        modelPayDetailObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<ModelPayDetail>() {
            @Override
            public void onSuccess(ModelPayDetail modelPayDetail) {
                activity.dismissLoadingLayout();
                iPayCallback.onSuccess(modelPayDetail);
            }

            @Override
            public void onResError(String errorMessage) {
                activity.dismissLoadingLayout();
                iPayCallback.onFailed();
            }

            @Override
            public void onFailed() {
                activity.dismissLoadingLayout();
                iPayCallback.onFailed();

            }
        });
    }
}
