/*
 * Logs a user in and, on success, saves the session and starts follow-up loads. login shows a
 * loading indicator, posts the parameters from initLoginParams through a Retrofit LoginService
 * that carries the current token, and handles the reply on the main thread. A successful reply
 * saves the token, asks UserInfoBiz for user info, stores the expiry date, mobile and login flag,
 * posts a LoginEvent on RxBus and reloads user data through PresenterUserNew. An error hides the
 * indicator and shows a toast only when the server sent a message.
 */
package com.garnora.android.client.login.business;

import android.text.TextUtils;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.login.LoginBean;
import com.garnora.android.client.login.service.LoginService;
import com.garnora.android.client.module.petroleumcard.presenter.PresenterUserNew;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.event.LoginEvent;
import com.garnora.android.client.user.business.UserInfoBiz;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.retrofit.RetrofitApi;
import com.garnora.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/***
 * 登录
 */
public class LoginBiz extends BaseBiz {
    public LoginBiz(StateActivity mActivity) {
        super(mActivity);
    }

    /**
     * 登录
     */
    public void login(String loginName, String md5password, String imgAuthCode, String authCode) {
        showLoading();
        LoginService loginService = RetrofitApi.createHttpApi(LoginService.class, UserInfoManager.getUserToken());
        String url = IWebService.BASE_URL + "api/users/login";
        Map<String, String> params = initLoginParams(loginName, md5password, imgAuthCode, authCode);
        Observable<LoginBean> observable = loginService.login(url, params);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        //登录后获取一次 用户信息
                        SPUtils.Instance.put("token", loginBean.token);
                        // The user-info request starts after the new token is written and before
                        // the expiry date and login flag are stored.
                        getUserInfo();
                        //保存 token 过期时间
                        SPUtils.Instance.put("token_expiredData", loginBean.expiredDate);
                        //保存登录的 用户名
                        UserInfoManager.saveUserMobile(loginBean.loginName);
                        SPUtils.Instance.put("is_login", true);
                        hideLoading();
                        showSucessMsg("登录成功");
                        // Subscribers of RxBus receive a LoginEvent built with "1" and "isLogin"
                        // once the session values are stored.
                        RxBus.getInstance().post(new LoginEvent("1", "isLogin"));
                        // A fresh presenter, built with a null argument and not kept anywhere,
                        // reloads user data.
                        PresenterUserNew   mUserInfoPresenter = new PresenterUserNew(null);
                        mUserInfoPresenter.loadData();

                    }

                    @Override
                    public void onResError(String msg) {
                        hideLoading();
                        CustomToast.Instance.showDefaultToast(msg);

                    }

                    @Override
                    public void onFailed() {
                        hideLoading();

                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        UserInfoBiz userBiz = new UserInfoBiz(mActivity);
        userBiz.getUserInfo();
    }

    /**
     * A null or empty password, verification code or image code is left out, so the same map
     * serves both password and code logins, while loginName and typeCode CUSTOMER are always
     * added. Example: ("alice", "", "", "1234") gives loginName=alice, verificationCode=1234,
     * typeCode=CUSTOMER.
     */
    public Map<String, String> initLoginParams(String loginName, String md5password, String imgAuthCode, String authCode) {
        Map<String, String> params = new HashMap();
        params.put("loginName", loginName);
        if (!TextUtils.isEmpty(md5password)) {
            params.put("password", md5password);
        }
        if (!TextUtils.isEmpty(authCode)) {
            params.put("verificationCode", authCode);
        }
        if (!TextUtils.isEmpty(imgAuthCode)) {
            params.put("generate", imgAuthCode);
        }
        params.put("typeCode", "CUSTOMER");
        return params;
    }
}
