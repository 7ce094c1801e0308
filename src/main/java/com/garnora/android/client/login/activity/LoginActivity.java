package com.garnora.android.client.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.business.VerificationCodeBiz;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.login.business.LoginBiz;
import com.garnora.android.client.model.RegisterBean;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.activity.ResetPayPasswordActivity;
import com.garnora.android.client.module.userpage.event.WxLoginEvent;
import com.garnora.android.client.service.CommonHandlerNew;
import com.garnora.android.client.widget.CountDownTimerButton;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.wxapi.CloseLoginEvent;
import com.garnora.android.client.wxapi.WXLoginManager;
import com.garnora.android.client.wxapi.WXPresenter;
import com.garnora.android.client.wxapi.WXResponse;
import com.garnora.android.client.wxapi.WXView;
import com.garnora.android.client.wxapi.WxLoginResponse;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.MD5;
import com.garnora.sdk.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import rx.Subscription;

/**
 * 登录页面: phone + password or phone + SMS code log-in, registration, WeChat log-in and the way
 * to reset a forgotten password. A finished log-in (LoginBiz → UserInfoBiz → JpushBiz) closes
 * this screen through AppManager.
 */
public class LoginActivity extends StateActivity implements View.OnClickListener, WXView {

    private static final int MODE_PASSWORD = 0;
    private static final int MODE_SMS = 1;
    private static final int MODE_REGISTER = 2;

    /**
     * Read by CloseLoginEventAction when WeChat hands back its auth code.
     */
    WXPresenter wxPresenter;

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etInvite;
    private View llCode;
    private View llPassword;
    private View llInvite;
    private CountDownTimerButton btnGetAuthCode;
    private Button btnLogin;
    private TextView tvSwitchMode;
    private TextView tvForgetPwd;
    private View llWxLogin;

    private int mode = MODE_PASSWORD;
    private LoginBiz loginBiz;
    private VerificationCodeBiz verificationCodeBiz;
    private Subscription closeLoginSubscription;

    /**
     * From a non-Activity context the screen needs a task of its own.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        initViews();
        loginBiz = new LoginBiz(this);
        verificationCodeBiz = new VerificationCodeBiz(this);
        wxPresenter = new WXPresenter(this);
        // WXEntryActivity posts the WeChat auth code under code 1000.
        closeLoginSubscription = RxBus.getInstance().toObservable(1000, CloseLoginEvent.class)
                .subscribe(new CloseLoginEventAction(this), new LoginErrorAction(this));
        changeMode(MODE_PASSWORD);
    }

    private void initViews() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvRight = (TextView) findViewById(R.id.tvRight);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        etInvite = (EditText) findViewById(R.id.et_invite);
        llCode = findViewById(R.id.ll_code);
        llPassword = findViewById(R.id.ll_password);
        llInvite = findViewById(R.id.ll_invite);
        btnGetAuthCode = (CountDownTimerButton) findViewById(R.id.btn_getAuthCode);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvSwitchMode = (TextView) findViewById(R.id.tv_switch_mode);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        llWxLogin = findViewById(R.id.ll_wx_login);

        // The last logged-in phone number is offered again.
        etPhone.setText(UserInfoManager.getUserMobile());

        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        btnGetAuthCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvSwitchMode.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        llWxLogin.setOnClickListener(this);
    }

    /**
     * Shows the rows the mode needs: password (password), SMS (code) or register (code, password,
     * invite code).
     */
    private void changeMode(int newMode) {
        mode = newMode;
        llCode.setVisibility(mode == MODE_PASSWORD ? View.GONE : View.VISIBLE);
        llPassword.setVisibility(mode == MODE_SMS ? View.GONE : View.VISIBLE);
        llInvite.setVisibility(mode == MODE_REGISTER ? View.VISIBLE : View.GONE);
        if (mode == MODE_REGISTER) {
            tvTitle.setText("注册");
            tvRight.setText("登录");
            btnLogin.setText("注册");
            etPassword.setHint("请设置登录密码");
            tvSwitchMode.setVisibility(View.GONE);
            tvForgetPwd.setVisibility(View.GONE);
        } else {
            tvTitle.setText("登录");
            tvRight.setText("注册");
            btnLogin.setText("登录");
            etPassword.setHint("请输入密码");
            tvSwitchMode.setVisibility(View.VISIBLE);
            tvSwitchMode.setText(mode == MODE_PASSWORD ? "验证码登录" : "密码登录");
            tvForgetPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                changeMode(mode == MODE_REGISTER ? MODE_PASSWORD : MODE_REGISTER);
                break;
            case R.id.tv_switch_mode:
                changeMode(mode == MODE_PASSWORD ? MODE_SMS : MODE_PASSWORD);
                break;
            case R.id.btn_getAuthCode:
                getAuthCode();
                break;
            case R.id.btn_login:
                if (mode == MODE_REGISTER) {
                    register();
                } else {
                    login();
                }
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, ResetPayPasswordActivity.class);
                intent.putExtra("type", ResetPayPasswordActivity.TYPE_LOGIN);
                startActivity(intent);
                break;
            case R.id.ll_wx_login:
                WXLoginManager.getWxInstance().wxLogin();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The countdown starts only for a valid number; the Biz toasts an invalid one.
     */
    private void getAuthCode() {
        String phone = etPhone.getText().toString().trim();
        if (mode == MODE_REGISTER) {
            verificationCodeBiz.getSmsCode(phone);
        } else {
            verificationCodeBiz.getLoginSmsCode(phone);
        }
        if (CommonUtil.Instance.isMobileNo(phone)) {
            btnGetAuthCode.startCountDown();
        }
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        if (!CommonUtil.Instance.isMobileNo(phone)) {
            CustomToast.Instance.showDefaultToast("请输入正确的手机号码");
            return;
        }
        if (mode == MODE_PASSWORD) {
            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                CustomToast.Instance.showDefaultToast("密码不能为空");
                return;
            }
            loginBiz.login(phone, new MD5().getMD5ofStr(password), "", "");
        } else {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                CustomToast.Instance.showDefaultToast("验证码不能为空");
                return;
            }
            loginBiz.login(phone, "", "", code);
        }
    }

    /**
     * A registered account is logged in straight away with the same phone and password.
     */
    private void register() {
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String inviteCode = etInvite.getText().toString().trim();
        if (!CommonUtil.Instance.isMobileNo(phone)) {
            CustomToast.Instance.showDefaultToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CustomToast.Instance.showDefaultToast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            CustomToast.Instance.showDefaultToast("密码不能为空");
            return;
        }
        final String md5Password = new MD5().getMD5ofStr(password);
        showLoadingLayout();
        // The listener runs on an OkHttp thread.
        CommonHandlerNew.Instance.registUser(phone, code, md5Password, inviteCode, new CommonOkhttpResponseListener<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingLayout();
                        CustomToast.Instance.showDefaultToast("注册成功");
                        changeMode(MODE_PASSWORD);
                        loginBiz.login(phone, md5Password, "", "");
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingLayout();
                    }
                });
            }
        });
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

    /**
     * The WeChat user info is stored by WXPresenter; the account is then logged in with it.
     */
    @Override
    public void getInfoSuccess(WXResponse result) {
        RxBus.getInstance().post(new WxLoginEvent());
        wxPresenter.wxLogin(result);
    }

    @Override
    public void getInfoFailure() {
        CustomToast.Instance.showDefaultToast("获取微信信息失败");
    }

    /**
     * A token means the WeChat account is tied to a phone account: it is stored like a password
     * log-in's and the user info chain finishes the log-in. Without one, the WeChat account still
     * has to be bound to a phone number.
     */
    @Override
    public void getWxLoginSuccess(WxLoginResponse result) {
        if (!TextUtils.isEmpty(result.token)) {
            SPUtils.Instance.put("token", result.token);
            SPUtils.Instance.put("token_expiredData", result.expiredDate);
            SPUtils.Instance.put("is_login", true);
            CustomToast.Instance.showDefaultToast("登录成功");
            loginBiz.getUserInfo();
        } else {
            BindAccountActivity.launch(this);
            finish();
        }
    }

    @Override
    public void getWxLoginError(String error) {
        CustomToast.Instance.showDefaultToast(error);
    }

    @Override
    public void getWxLoginFailure() {
        CustomToast.Instance.showDefaultToast("微信登录失败");
    }

    @Override
    protected void onDestroy() {
        if (closeLoginSubscription != null) {
            closeLoginSubscription.unsubscribe();
        }
        if (wxPresenter != null) {
            wxPresenter.detachView();
        }
        loginBiz.onDestroy();
        verificationCodeBiz.onDestroy();
        super.onDestroy();
    }
}
