/*
 * Requests SMS verification codes through CommonHandlerNew for login, login-password reset,
 * payment-password reset, general use and WeChat binding. Each phone-based method rejects a number
 * that fails CommonUtil.isMobileNo with a toast before showing the loading indicator. The
 * payment-password variant takes no phone and goes straight to the request. Every request hides
 * the indicator on both outcomes and discards the response, so callers get no result or callback
 * from these methods.
 */
package com.garnora.android.client.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.VerificationBean;
import com.garnora.android.client.service.CommonHandlerNew;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;

public class VerificationCodeBiz extends BaseBiz {
    public VerificationCodeBiz(StateActivity activity) {
        super(activity);
    }

    /**
     * 登录验证码
     *
     * @param phone 手机号码
     */
    public void getLoginSmsCode(String phone) {
        // An invalid number returns before showLoading, so no indicator is left showing and no
        // request is sent.
        boolean isNumber = CommonUtil.Instance.isMobileNo(phone);
        if (!isNumber) {
            CustomToast.Instance.showDefaultToast("请输入正确的手机号码");
            return;
        }
        showLoading();
        CommonHandlerNew.Instance.getLoginSmsCode(phone, new CommonOkhttpResponseListener<VerificationBean>() {
            /**
             * 请求成功处理
             *
             * @param model
             */
            @Override
            public void onSuccess(VerificationBean model) {
                // The returned VerificationBean is ignored; success only clears the indicator.
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    /**
     * 重置密码验证码
     *
     * @param phone 手机号码
     */
    public void getRestPwdSmsCode(String phone) {
        // The validation is repeated in each phone-based method rather than shared, so a change to
        // the phone rule has to be made in every one of them.
        boolean isNumber = CommonUtil.Instance.isMobileNo(phone);
        if (!isNumber) {
            CustomToast.Instance.showDefaultToast("请输入正确的手机号码");
            return;
        }
        showLoading();
        CommonHandlerNew.Instance.getRestPwdSmsCode(phone, new CommonOkhttpResponseListener<VerificationBean>() {
            /**
             * 请求成功处理
             *
             * @param model
             */
            @Override
            public void onSuccess(VerificationBean model) {
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }


    /**
     * 重置支付密码验证码
     */
    public void getRestPaySmsCode() {
        // No phone is taken or validated here; the request is sent as soon as the indicator is
        // shown.
        showLoading();
        CommonHandlerNew.Instance.getRestPaymentSmsCode(new CommonOkhttpResponseListener<VerificationBean>() {
            /**
             * 请求成功处理
             *
             * @param model
             */
            @Override
            public void onSuccess(VerificationBean model) {
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }


    /**
     * 获取普通验证码
     *
     * @param phone 手机号码
     */
    public void getSmsCode(String phone) {
        // Uses the same validation and indicator handling as getLoginSmsCode and differs only in
        // the CommonHandlerNew call.
        boolean isNumber = CommonUtil.Instance.isMobileNo(phone);
        if (!isNumber) {
            CustomToast.Instance.showDefaultToast("请输入正确的手机号码");
            return;
        }
        showLoading();
        CommonHandlerNew.Instance.getSmsCode(phone, new CommonOkhttpResponseListener<VerificationBean>() {
            @Override
            public void onSuccess(VerificationBean model) {
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }


    /**
     * 获取微信绑定验证码
     *
     * @param phone 手机号码
     */
    public void getWxSmsCode(String phone) {
        boolean isNumber = CommonUtil.Instance.isMobileNo(phone);
        if (!isNumber) {
            CustomToast.Instance.showDefaultToast("请输入正确的手机号码");
            return;
        }
        showLoading();
        // This request's response type is String rather than VerificationBean, and that response
        // is also discarded.
        CommonHandlerNew.Instance.getWxSmsCode(phone, new CommonOkhttpResponseListener<String>() {
            /**
             * 请求成功处理
             *
             * @param model
             */
            @Override
            public void onSuccess(String model) {
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });

    }
}
