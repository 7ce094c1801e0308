package com.garnora.android.client.module.userpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.common.ServerAddressManager;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.dialog.AddressSwitchDialog;
import com.garnora.android.client.module.userpage.event.LogoutFinalEvent;
import com.garnora.android.client.module.userpage.event.WxLogoutEvent;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 设置页面, opened from the profile page for a real or a WeChat-only log-in: change password,
 * switch the server address, show the version, and log out.
 */
public class SettingActivity extends StateActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private TextView tvTitle;
    private View rlModifyPwd;
    private View rlServerAddress;
    private TextView tvServerAddress;
    private TextView tvVersion;
    private Button btnLogout;
    private AddressSwitchDialog addressSwitchDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        rlModifyPwd = findViewById(R.id.rl_modify_pwd);
        rlServerAddress = findViewById(R.id.rl_server_address);
        tvServerAddress = (TextView) findViewById(R.id.tv_server_address);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        btnLogout = (Button) findViewById(R.id.btn_logout);

        tvTitle.setText("设置");
        tvServerAddress.setText(IWebService.BASE_URL);
        tvVersion.setText(getString(R.string.app_version_prefix) + AppManager.Instance.getVersionName());
        // A WeChat-only log-in has no account password to change.
        rlModifyPwd.setVisibility(UserInfoManager.isReallyLogin() ? View.VISIBLE : View.GONE);

        ivLeft.setOnClickListener(this);
        rlModifyPwd.setOnClickListener(this);
        rlServerAddress.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.rl_modify_pwd:
                startActivity(new Intent(this, ModifyWholePwdActivity.class));
                break;
            case R.id.rl_server_address:
                showAddressSwitchDialog();
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The picked alias is looked up in R.xml.serveraddress (or its edited copy), saved, and used
     * for every later request of this run.
     */
    private void showAddressSwitchDialog() {
        if (addressSwitchDialog == null) {
            addressSwitchDialog = new AddressSwitchDialog(this);
            addressSwitchDialog.setIservice(new AddressSwitchDialog.IService() {
                @Override
                public void currentText(String address) {
                    String url = ServerAddressManager.getBaseUrlByKey(SettingActivity.this, address);
                    if (!TextUtils.isEmpty(url)) {
                        ServerAddressManager.saveCurrentUrl(url);
                        // saveCurrentUrl clears BASE_URL; the chosen address takes its place.
                        IWebService.BASE_URL = url;
                        tvServerAddress.setText(url);
                        CustomToast.Instance.showDefaultToast("已切换到" + address);
                    }
                    addressSwitchDialog.dismissWithAnimation();
                }
            });
        }
        addressSwitchDialog.show();
    }

    /**
     * Clears the stored session and tells the application (Retrofit headers) and the profile page
     * (counters, WeChat header) that the user is gone.
     */
    private void logout() {
        UserInfoManager.clearUserInfo();
        RxBus.getInstance().post(5031, new LogoutFinalEvent());
        RxBus.getInstance().post(new WxLogoutEvent());
        CustomToast.Instance.showDefaultToast("已退出登录");
        finish();
    }
}
