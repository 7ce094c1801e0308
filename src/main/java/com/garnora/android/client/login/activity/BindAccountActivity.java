package com.garnora.android.client.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnora.android.client.R;
import com.garnora.android.client.business.VerificationCodeBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.CommonWebViewActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.presenter.BindPhonePresenter;
import com.garnora.android.client.module.userpage.view.BindPhoneView;
import com.garnora.android.client.user.business.UserInfoBiz;
import com.garnora.android.client.widget.CountDownTimerButton;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.wxapi.WxLoginResponse;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.SPUtils;

/**
 * 微信登录绑定手机号: a WeChat-only log-in binds its openId to a phone number (SMS code, optional
 * invite code). The returned token logs the account in; the user info chain then closes this
 * screen and the login screen.
 */
public class BindAccountActivity extends StateActivity implements BindPhoneView {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_phone_sms)
    ImageView tvPhoneSms;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code_sms)
    ImageView tvCodeSms;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_getAuthCode)
    CountDownTimerButton btnGetAuthCode;
    @BindView(R.id.cbAgree)
    CheckedTextView cbAgree;
    @BindView(R.id.note_tv)
    TextView noteTv;
    @BindView(R.id.bind_btn)
    Button bindBtn;
    @BindView(R.id.et_invite)
    EditText et_invite;

    private BindPhonePresenter bindPhonePresenter;
    private VerificationCodeBiz verificationCodeBiz;

    /**
     * From a non-Activity context the screen needs a task of its own.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        bindPhonePresenter = new BindPhonePresenter(this);
        verificationCodeBiz = new VerificationCodeBiz(this);
    }

    @OnClick({R.id.ivLeft, R.id.btn_getAuthCode, R.id.cbAgree, R.id.note_tv, R.id.bind_btn})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btn_getAuthCode:
                String phone = etPhone.getText().toString().trim();
                // The Biz toasts an invalid number; the countdown runs only for a valid one.
                verificationCodeBiz.getWxSmsCode(phone);
                if (CommonUtil.Instance.isMobileNo(phone)) {
                    btnGetAuthCode.startCountDown();
                }
                break;
            case R.id.cbAgree:
                cbAgree.toggle();
                break;
            case R.id.note_tv:
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", IWebService.USER_PROTOCOL);
                startActivity(intent);
                break;
            case R.id.bind_btn:
                bind();
                break;
            default:
                break;
        }
    }

    private void bind() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (!CommonUtil.Instance.isMobileNo(phone)) {
            CustomToast.Instance.showDefaultToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CustomToast.Instance.showDefaultToast("验证码不能为空");
            return;
        }
        if (!cbAgree.isChecked()) {
            CustomToast.Instance.showDefaultToast("请先阅读并同意用户协议");
            return;
        }
        String inviteCode = et_invite.getText().toString().trim();
        bindPhonePresenter.bindWxTophone(UserInfoManager.getOpenId(), code, phone, inviteCode, "CUSTOMER");
    }

    /**
     * The token is stored like a password log-in's; UserInfoBiz then loads the profile, posts the
     * LoginEvent and registers push, which finishes this screen and the login screen.
     */
    @Override
    public void bindSuccess(WxLoginResponse loginResponse) {
        SPUtils.Instance.put("token", loginResponse.token);
        SPUtils.Instance.put("token_expiredData", loginResponse.expiredDate);
        SPUtils.Instance.put("is_login", true);
        CustomToast.Instance.showDefaultToast("绑定成功");
        new UserInfoBiz(this).getUserInfo();
    }

    @Override
    public void bindFailure() {
        CustomToast.Instance.showDefaultToast("绑定失败");
    }

    @Override
    public void bindError(String msg) {
        CustomToast.Instance.showDefaultToast(msg);
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        CustomToast.Instance.showDefaultToast("网络异常，请检查网络设置");
    }

    @Override
    public void error(String msg) {
        CustomToast.Instance.showDefaultToast(msg);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void dismissEmptyData() {

    }

    @Override
    protected void onDestroy() {
        bindPhonePresenter.detachView();
        verificationCodeBiz.onDestroy();
        super.onDestroy();
    }
}
