/*
 * Validates password-change input, sends login-password or payment-password resets through
 * CommonHandlerNew, and acts on the result in the owning StateActivity. Both public methods stop
 * with a toast at the first failed check, before any loading indicator is shown. Every request
 * that is sent hides the indicator on either outcome. A login-password success moves to the login
 * screen through goLoginActivity, while a payment-password success returns a result to the calling
 * activity and closes it.
 */
package com.garnora.android.client.business;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.RegisterBean;
import com.garnora.android.client.service.CommonHandlerNew;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.SPUtils;

public class PasswordBiz extends BaseBiz {
    public PasswordBiz(StateActivity activity) {
        super(activity);
    }

    /**
     * 重置或修改登录密码
     */
    public void resetPwd(String phone, String verifyCode, String md5NewPwd, final boolean isReset) {
        // The checks run in the order phone, code, password, so an input with both an empty phone
        // and an empty code only reports the phone. Each check returns before showLoading, so no
        // indicator is left on screen.
        boolean isNumber = CommonUtil.Instance.isMobileNo(phone);
        if (!isNumber) {
            CustomToast.Instance.showDefaultToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            CustomToast.Instance.showDefaultToast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(md5NewPwd)) {
            CustomToast.Instance.showDefaultToast("密码不能为空");
            return;
        }
        // Both callbacks below call hideLoading to undo this. onFailure shows no message of its
        // own here.
        showLoading();
        CommonHandlerNew.Instance.resetPassword(phone, verifyCode, md5NewPwd, new CommonOkhttpResponseListener<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean model) {
                hideLoading();
                // isReset only picks the success text; the same request is sent either way.
                if (isReset)
                    showSucessMsg("密码重置成功");
                else
                    showSucessMsg("密码修改成功");

                // goLoginActivity also calls onDestroy, so nothing on this object should be used
                // after a successful reset.
                goLoginActivity();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    /**
     * 根据验证码修改支付密码
     *
     * @param verifyCode  验证码
     * @param md5NewPwd 新密码（MD5）
     * @param isReset   是否是密码重置
     */
    public void resetPaymentPwd(String verifyCode, String md5NewPwd, final boolean isReset) {
        // Unlike resetPwd, there is no phone argument or phone check; only the code and the new
        // password must be non-empty.
        if (TextUtils.isEmpty(verifyCode)) {
            CustomToast.Instance.showDefaultToast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(md5NewPwd)) {
            CustomToast.Instance.showDefaultToast("密码不能为空");
            return;
        }
        showLoading();
        CommonHandlerNew.Instance.resetPaymentPassword(verifyCode, md5NewPwd, new CommonOkhttpResponseListener<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean model) {
                hideLoading();
                if (isReset)
                    showSucessMsg("密码重置成功");
                else
                    showSucessMsg("密码修改成功");
                // The extra and RESULT_OK are set before the activity is finished, so the starting
                // screen can read savePayPasswordStatus as true.
                Intent intent = new Intent();
                intent.putExtra("savePayPasswordStatus", true);
                mActivity.setResult(Activity.RESULT_OK, intent);
                // This stored flag is only ever written here, and only as true.
                SPUtils.Instance.put("isSetPayPassword", Boolean.valueOf(true));
                AppManager.Instance.finishActivity(mActivity);
                onDestroy();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    /**
     * Opens the login screen from mActivity, releases this object through onDestroy, then calls
     * the no-argument AppManager.finishActivity.
     */
    private void goLoginActivity() {
        ActivityNavigationManager.getInstance().goLoginActivity(mActivity);
        onDestroy();
        AppManager.Instance.finishActivity();
    }
}
