/*
 * Registers this device's JPush registration ID on the server under the stored user id, then
 * closes the calling activity and the login screen. postJPushRegistration builds a Retrofit
 * JpushService that carries the current user token, posts the map from initParams, and takes the
 * reply on the main thread. Success, server error and failure all make the same two finishActivity
 * calls, so both screens close whether or not registration worked.
 */
package com.garnora.android.client.jpush;

import cn.jpush.android.api.JPushInterface;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.user.entity.UserInfo;
import com.garnora.android.client.utils.AppManager;
import com.garnora.sdk.retrofit.RetrofitApi;
import com.garnora.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class JpushBiz extends BaseBiz {
    public JpushBiz(StateActivity mActivity) {
        super(mActivity);
    }

    public void postJPushRegistration() {
        String url = IWebService.BASE_URL + "api/messages/push/audiences";
        JpushService service = RetrofitApi.createHttpApi(JpushService.class, UserInfoManager.getUserToken());
        Observable<UserInfo> observable = service.postJPushRegistration(url, initParams());
        // The reply is observed on the main thread because every callback finishes activities.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        AppManager.Instance.finishActivity(mActivity);
                        AppManager.Instance.finishActivity(LoginActivity.class);
                    }

                    @Override
                    public void onResError(String msg) {
                        AppManager.Instance.finishActivity(mActivity);
                        AppManager.Instance.finishActivity(LoginActivity.class);
                    }

                    @Override
                    public void onFailed() {
                        AppManager.Instance.finishActivity(mActivity);
                        AppManager.Instance.finishActivity(LoginActivity.class);
                    }
                });
    }

    /**
     * The userId comes from the preferences key "id" and is an empty string when nothing was
     * stored. The audience is the registration ID that JPushInterface returns for mActivity's
     * context.
     */
    private Map<String, String> initParams() {
        Map<String, String> map = new HashMap<>();
        String userId = (String) SPUtils.Instance.get("id","");
        String registrationID = JPushInterface.getRegistrationID(mActivity);
        map.put("userId", userId);
        map.put("audience", registrationID);
        return map;
    }
}
