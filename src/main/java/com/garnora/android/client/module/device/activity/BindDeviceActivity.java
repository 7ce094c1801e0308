package com.garnora.android.client.module.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.device.business.DeviceBizFactory;
import com.garnora.android.client.module.device.business.IDiviceBiz;
import com.garnora.android.client.module.device.entity.ImeiBean;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.AppManager;

/**
 * 设备信息: shows the bound device's IMEI and unbinds it. UnBindDiviceBiz shows "解绑成功" and
 * forgets the cached IMEI; the screen then closes.
 */
public class BindDeviceActivity extends BaseToolBarActivity implements View.OnClickListener {

    private TextView tvDeviceImei;
    private Button btnUnbindDevice;
    private IDiviceBiz unBindBiz;
    private String imei;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_bind_device;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.device_info_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        unBindBiz = DeviceBizFactory.initDeviceBiz(IDiviceBiz.unBind);
        imei = UserInfoManager.getImei();
    }

    @Override
    protected void initViews() {
        tvDeviceImei = (TextView) findViewById(R.id.tvDeviceImei);
        btnUnbindDevice = (Button) findViewById(R.id.btnUnbindDevice);
        tvDeviceImei.setText(imei);
    }

    @Override
    protected void initViewsListener() {
        btnUnbindDevice.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnUnbindDevice) {
            unBindDevice();
        }
    }

    private void unBindDevice() {
        // The button stays disabled while the request runs, so the unbind is sent once.
        btnUnbindDevice.setEnabled(false);
        baseShowLoading();
        unBindBiz.doRequest(new OkhttpResponseListener<ImeiBean>() {
            @Override
            public void onSuccess(ImeiBean model) {
                baseHideLoading();
                AppManager.Instance.finishActivity(BindDeviceActivity.this);
            }

            @Override
            public void onFailure() {
                baseHideLoading();
                btnUnbindDevice.setEnabled(true);
            }
        }, imei);
    }
}
