/*
 * Sends a WeChat openId together with the phone number, verification code, invite code and type
 * code to the binding endpoint, and reports the outcome to BindPhoneView. Every outcome hides the
 * loading indicator shown at the start. Success passes the WxLoginResponse to bindSuccess, a
 * server error passes its message to error, and any other failure calls bindFailure. detachView
 * drops the view and cancels the request.
 */
package com.garnora.android.client.module.userpage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.userpage.MineService;
import com.garnora.android.client.module.userpage.view.BindPhoneView;
import com.garnora.android.client.wxapi.WxLoginResponse;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BindPhonePresenter extends BasePresenter{
    private BindPhoneView serviceView;
    /**
     * Holds only the latest request; a second bindWxTophone call replaces it, so detachView
     * cancels only that one.
     */
    private Subscription subscription;

    public BindPhonePresenter(BindPhoneView mService) {
        this.serviceView = mService;
    }


    public void bindWxTophone(String openId,String verificationCode,String mobile,String inviteCode,String typeCode) {
        serviceView.showLoading();
        String url = IWebService.BASE_URL + "api/users/login/wechat/binding ";
        // All five values are put in unconditionally, so null or empty values still end up in the
        // map.
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("verificationCode", verificationCode);
        params.put("mobile", mobile);
        params.put("typeCode", typeCode);
        params.put("inviteCode", inviteCode);
        Observable<WxLoginResponse> observable = createHttpApi(MineService.class).bindWxphone(url, params);
        // Results are delivered on the Android main thread, so the callbacks may touch views.
        subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<WxLoginResponse>() {
                    @Override
                    public void onSuccess(WxLoginResponse result) {
                        serviceView.hideLoading();
                        serviceView.bindSuccess(result);
                    }

                    @Override
                    public void onResError(String error) {
                        // The server message is shown before the indicator is hidden; bindFailure
                        // is not called on this path.
                        serviceView.error(error);
                        serviceView.hideLoading();
                    }

                    @Override
                    public void onFailed() {
                        serviceView.hideLoading();
                        serviceView.bindFailure();
                    }
                });
    }


    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if(serviceView != null) {
            serviceView = null;
        }
        SubscribeUtils.unSubscribe(subscription);
    }
}
