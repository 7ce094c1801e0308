/*
 * Runs the two network steps of WeChat sign-in and reports each outcome to a WXView. loadWxInfo
 * sends the authorization code as query parameters to the callback endpoint, saves the returned
 * profile through UserInfoManager and passes it to the view. wxLogin then posts openId, nickName
 * and headImgUrl from such a profile, with type CUSTOMER, to get a login token. Both calls show
 * loading first, hide it in each callback, and observe results on the main thread. detachView
 * drops the view and cancels both subscriptions.
 */
package com.garnora.android.client.wxapi;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WXPresenter extends BasePresenter {

    private WXView wxView;
    private Subscription subscription;
    private Subscription loginSub;

    /**
     * Leaves wxView null, so loadWxInfo and wxLogin can only be used on an instance built with the
     * WXView constructor.
     */
    public WXPresenter() {
    }

    public WXPresenter(WXView wxView) {
        this.wxView = wxView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if (wxView != null) {
            wxView = null;
        }
        SubscribeUtils.unSubscribe(subscription);
        SubscribeUtils.unSubscribe(loginSub);
    }

    /**
     * 获取微信登录后返回的参数
     */
    public void loadWxInfo(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        String url = IWebService.BASE_URL + "api/users/login/wechat/callBack";

        wxView.showLoading();
        Observable<WXResponse> observable = createHttpApi(WXService.class).loadWxInfo(url, params);
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<WXResponse>() {
            @Override
            public void onSuccess(WXResponse result) {
                // The profile is stored before the view is told, so getInfoSuccess runs with the
                // saved login info already in place.
                UserInfoManager.savaWxloginInfo(result);
                wxView.hideLoading();
                wxView.getInfoSuccess(result);
            }

            @Override
            public void onResError(String error) {
                wxView.hideLoading();
                wxView.error(error);
            }

            @Override
            public void onFailed() {
                wxView.hideLoading();
                wxView.getInfoFailure();
            }
        });
    }

    /**
     * Expects a profile such as the one from loadWxInfo; any null field goes into the map as a
     * null value.
     */
    public void wxLogin(WXResponse data) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", data.openId);
        params.put("nickName", data.nickName);
        params.put("headImgUrl", data.headImgUrl);
        params.put("typeCode", "CUSTOMER");
        String url = IWebService.BASE_URL + "api/users/login/weChat";

        wxView.showLoading();
        Observable<WxLoginResponse> observable = createHttpApi(WXService.class).wxLogin(url, params);
        loginSub = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<WxLoginResponse>() {
            @Override
            public void onSuccess(WxLoginResponse result) {
                wxView.hideLoading();
                wxView.getWxLoginSuccess(result);
            }

            @Override
            public void onResError(String error) {
                wxView.hideLoading();
                wxView.getWxLoginError(error);
            }

            @Override
            public void onFailed() {
                wxView.hideLoading();
                wxView.getWxLoginFailure();
            }
        });
    }
}
