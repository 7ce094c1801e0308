package com.garnora.android.client.module.userpage.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.business.PasswordBiz;
import com.garnora.android.client.business.VerificationCodeBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.widget.CountDownTimerButton;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.MD5;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 重置密码页面, by SMS code. The "type" extra picks the password: "pay" (from the pay popup)
 * resets the payment password and returns RESULT_OK with savePayPasswordStatus; "login" (forgotten
 * password, from the login screen) resets and "modify" (from ModifyWholePwdActivity) changes the
 * login password, after which PasswordBiz opens the login screen.
 */
public class ResetPayPasswordActivity extends StateActivity implements View.OnClickListener {

    public static final String TYPE_PAY = "pay";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_MODIFY = "modify";

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvCodeTip;
    private View llPhone;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private CountDownTimerButton btnGetAuthCode;
    private Button btnSubmit;

    private String type;
    private PasswordBiz passwordBiz;
    private VerificationCodeBiz verificationCodeBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_password);
        type = getIntent().getStringExtra("type");
        passwordBiz = new PasswordBiz(this);
        verificationCodeBiz = new VerificationCodeBiz(this);

        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvCodeTip = (TextView) findViewById(R.id.tv_code_tip);
        llPhone = findViewById(R.id.ll_phone);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnGetAuthCode = (CountDownTimerButton) findViewById(R.id.btn_getAuthCode);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        if (isPayType()) {
            tvTitle.setText("重置支付密码");
            // The payment code goes to the account's own phone, so no number is asked for.
            llPhone.setVisibility(View.GONE);
            tvCodeTip.setText("验证码将发送至 " + UserInfoManager.getUserMobile());
            etPassword.setHint("请输入6位数字支付密码");
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else {
            tvTitle.setText(TYPE_MODIFY.equals(type) ? "修改登录密码" : "重置登录密码");
            tvCodeTip.setVisibility(View.GONE);
            etPhone.setText(UserInfoManager.getUserMobile());
        }

        ivLeft.setOnClickListener(this);
        btnGetAuthCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private boolean isPayType() {
        return TYPE_PAY.equals(type);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btn_getAuthCode:
                getAuthCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The countdown starts only when a code was asked for; the Biz toasts an invalid number.
     */
    private void getAuthCode() {
        if (isPayType()) {
            verificationCodeBiz.getRestPaySmsCode();
            btnGetAuthCode.startCountDown();
        } else {
            String phone = etPhone.getText().toString().trim();
            verificationCodeBiz.getRestPwdSmsCode(phone);
            if (CommonUtil.Instance.isMobileNo(phone)) {
                btnGetAuthCode.startCountDown();
            }
        }
    }

    /**
     * PasswordBiz checks the fields, sends the MD5 of the new password and closes this screen on
     * success. An empty password is passed on empty so that the Biz reports it.
     */
    private void submit() {
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String md5Password = password.isEmpty() ? "" : new MD5().getMD5ofStr(password);
        if (isPayType()) {
            passwordBiz.resetPaymentPwd(code, md5Password, true);
        } else {
            String phone = etPhone.getText().toString().trim();
            passwordBiz.resetPwd(phone, code, md5Password, !TYPE_MODIFY.equals(type));
        }
    }

    @Override
    protected void onDestroy() {
        verificationCodeBiz.onDestroy();
        super.onDestroy();
    }
}
