/*
 * Loads the current user's profile from "api/users/current" with the stored token and caches its
 * fields in SPUtils. The cached "id" later builds AddressBiz's address URLs. Once the fields are
 * cached, it posts a LoginEvent on RxBus and registers for JPush through JpushBiz. A server error
 * shows its message as a toast and then finishes the hosting activity; a request failure finishes
 * it silently.
 */
package com.garnora.android.client.user.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.jpush.JpushBiz;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.event.LoginEvent;
import com.garnora.android.client.user.entity.UserInfo;
import com.garnora.android.client.user.service.UserInfoService;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.retrofit.RetrofitApi;
import com.garnora.sdk.utils.SPUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 个人信息
 */
public class UserInfoBiz extends BaseBiz {


    public UserInfoBiz(StateActivity activity)
    {
        super(activity);
    }

    public void getUserInfo()
    {
        UserInfoService httpApi = RetrofitApi.createHttpApi(UserInfoService.class, UserInfoManager.getUserToken());
        String url = IWebService.BASE_URL + "api/users/current";

        Observable<UserInfo> observable = httpApi.getUserInfo(url);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<UserInfo>()
        {
            @Override
            public void onSuccess(UserInfo model)
            {
                // Other code reads these keys, such as "id" in AddressBiz, so renaming a key
                // breaks those readers.
                SPUtils.Instance.put("id", model.id);
                SPUtils.Instance.put("login_name", model.loginName);
                SPUtils.Instance.put("user_name", model.userName);
                SPUtils.Instance.put("nick_name", model.nickName);
                SPUtils.Instance.put("email", model.email);
                SPUtils.Instance.put("qr_code", model.qrCode);
                SPUtils.Instance.put("last_user", model.mobile);
                SPUtils.Instance.put("headImgurl", model.pictureUrl);
                // A server value of "0" stores isSetPayPassword true, and any other value stores
                // false. The call is made on the field itself, so a null value throws
                // NullPointerException.
                if (model.setPaymentPassword.equals("0"))
                {
                    SPUtils.Instance.put("isSetPayPassword", true);
                }
                else
                {
                    SPUtils.Instance.put("isSetPayPassword", false);
                }
                // The event is posted only after every field is cached, so subscribers that read
                // SPUtils see the new user.
                RxBus.getInstance().post(new LoginEvent("1", "isLogin"));
                registJpush();
            }

            @Override
            public void onResError(String errorMsg)
            {
                CustomToast.Instance.showDefaultToast(errorMsg);
                AppManager.Instance.finishActivity(mActivity);
            }

            @Override
            public void onFailed()
            {
                AppManager.Instance.finishActivity(mActivity);
            }
        });
    }

    private void registJpush()
    {
        new JpushBiz(mActivity).postJPushRegistration();
    }

}
