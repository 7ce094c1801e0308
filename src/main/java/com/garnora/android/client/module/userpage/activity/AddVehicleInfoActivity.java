package com.garnora.android.client.module.userpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.homepage.activity.SelectMerchantActivity;
import com.garnora.android.client.user.entity.VehicleBean;
import com.garnora.android.client.utils.AppManager;
import com.garnora.sdk.utils.CommonUtil;

/**
 * 投保车辆信息: shows the vehicle picked in CarInfoActivity for insurance ("cur_data", also held
 * in GenAndApplication.vehicleBean) and goes on to the insurer list with it.
 */
public class AddVehicleInfoActivity extends BaseToolBarActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private TextView tvUserName;
    private TextView tvUserMobile;
    private TextView tvLicenceNumber;
    private TextView tvVehicleType;
    private Button btnNext;

    private VehicleBean mVehicleBean;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_add_vehicle_info;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        mVehicleBean = (VehicleBean) getIntent().getSerializableExtra("cur_data");
        if (mVehicleBean == null) {
            mVehicleBean = GenAndApplication.vehicleBean;
        }
    }

    @Override
    protected void initViews() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserMobile = (TextView) findViewById(R.id.tvUserMobile);
        tvLicenceNumber = (TextView) findViewById(R.id.tvLicenceNumber);
        tvVehicleType = (TextView) findViewById(R.id.tvVehicleType);
        btnNext = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initViewsListener() {
        ivLeft.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        if (mVehicleBean != null) {
            tvUserName.setText(mVehicleBean.owner);
            tvUserMobile.setText(mVehicleBean.phone);
            tvLicenceNumber.setText(mVehicleBean.license);
            tvVehicleType.setText(mVehicleBean.mode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                AppManager.Instance.finishActivity();
                break;
            case R.id.btnSubmit:
                // The insurer and coverage screens read the vehicle from GenAndApplication.
                GenAndApplication.vehicleBean = mVehicleBean;
                Intent intent = new Intent(this, SelectMerchantActivity.class);
                intent.putExtra("cur_data", mVehicleBean);
                CommonUtil.Instance.jumpToActivity(this, intent);
                break;
        }
    }
}
