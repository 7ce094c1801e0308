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
import com.garnora.sdk.utils.MD5;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 设置支付密码页面, opened for a result by the payment screens when no payment password is set.
 * On success PasswordBiz returns RESULT_OK with savePayPasswordStatus=true and closes it.
 */
public class SetPasswordActivity extends StateActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvCodeTip;
    private EditText etCode;
    private EditText etPassword;
    private CountDownTimerButton btnGetAuthCode;
    private Button btnSubmit;

    private PasswordBiz passwordBiz;
    private VerificationCodeBiz verificationCodeBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_password);
        passwordBiz = new PasswordBiz(this);
        verificationCodeBiz = new VerificationCodeBiz(this);

        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvCodeTip = (TextView) findViewById(R.id.tv_code_tip);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnGetAuthCode = (CountDownTimerButton) findViewById(R.id.btn_getAuthCode);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        tvTitle.setText("设置支付密码");
        // The code goes to the account's own phone, so no number is asked for.
        findViewById(R.id.ll_phone).setVisibility(View.GONE);
        tvCodeTip.setText("验证码将发送至 " + UserInfoManager.getUserMobile());
        etPassword.setHint("请输入6位数字支付密码");
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        ivLeft.setOnClickListener(this);
        btnGetAuthCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btn_getAuthCode:
                verificationCodeBiz.getRestPaySmsCode();
                btnGetAuthCode.startCountDown();
                break;
            case R.id.btn_submit:
                String code = etCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // An empty password is passed on empty so that the Biz reports it.
                String md5Password = password.isEmpty() ? "" : new MD5().getMD5ofStr(password);
                passwordBiz.resetPaymentPwd(code, md5Password, false);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        verificationCodeBiz.onDestroy();
        super.onDestroy();
    }
}
