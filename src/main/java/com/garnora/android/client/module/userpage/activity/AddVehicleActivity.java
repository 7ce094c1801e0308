package com.garnora.android.client.module.userpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.user.business.VechiclManagerBiz;
import com.garnora.android.client.user.entity.VehicleBean;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;

/**
 * 添加 / 编辑车辆. With a vehicle in "open_activity_key" (mVehicleBean) it edits that vehicle,
 * otherwise it adds one; in the insurance flow (isVehicleInsured) the new vehicle goes on to the
 * insurer list. The model is picked through VehicleBrandSelectActivity.
 */
public class AddVehicleActivity extends StateActivity implements View.OnClickListener {

    /**
     * VehicleBrandSelectActivity answers this request with result code 1 and "vehicleMode".
     */
    private static final int REQUEST_VEHICLE_MODE = 0x201;

    TextView mTvTitle;
    ImageView ivLeft;
    EditText mEditUserName;
    EditText mEditVehicleNumber;
    TextView mEditVehicleMode;
    EditText mEditUserMobile;
    CheckedTextView mCTvDefault;
    Button mBtnSave;

    private VechiclManagerBiz mVechiclManagerBiz;
    /**
     * The vehicle being edited, or null when adding.
     */
    private VehicleBean mVehicleBean;
    private boolean isVehicleInsured;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        ButterKnife.bind(this);
        mVechiclManagerBiz = new VechiclManagerBiz(this);

        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        if (data != null) {
            mVehicleBean = data.mVehicleBean;
            isVehicleInsured = data.isVehicleInsured;
        }
        if (mVehicleBean != null) {
            mTvTitle.setText("编辑车辆");
            mEditUserName.setText(mVehicleBean.owner);
            mEditUserMobile.setText(mVehicleBean.phone);
            mEditVehicleNumber.setText(mVehicleBean.license);
            mEditVehicleMode.setText(mVehicleBean.mode);
            mCTvDefault.setChecked("1".equals(mVehicleBean.selected));
        } else {
            mTvTitle.setText("添加车辆");
        }

        ivLeft.setOnClickListener(this);
        mEditVehicleMode.setOnClickListener(this);
        mCTvDefault.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.editVehicleMode:
                CommonUtil.Instance.jumpToActivityForResult(this, VehicleBrandSelectActivity.class, REQUEST_VEHICLE_MODE);
                break;
            case R.id.cTvDefault:
                mCTvDefault.toggle();
                break;
            case R.id.btnSave:
                saveVehicle();
                break;
        }
    }

    private void saveVehicle() {
        String owner = mEditUserName.getText().toString().trim();
        String phone = mEditUserMobile.getText().toString().trim();
        String license = mEditVehicleNumber.getText().toString().trim();
        String mode = mEditVehicleMode.getText().toString().trim();
        if (TextUtils.isEmpty(owner)) {
            CustomToast.Instance.showDefaultToast("请输入车主姓名");
            return;
        }
        if (!CommonUtil.Instance.isMobileNo(phone)) {
            CustomToast.Instance.showDefaultToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(license)) {
            CustomToast.Instance.showDefaultToast("请输入车牌号码");
            return;
        }
        if (TextUtils.isEmpty(mode)) {
            CustomToast.Instance.showDefaultToast("请选择车型");
            return;
        }
        VehicleBean bean = mVehicleBean != null ? mVehicleBean : new VehicleBean();
        bean.owner = owner;
        bean.phone = phone;
        bean.license = license;
        bean.mode = mode;
        bean.selected = mCTvDefault.isChecked() ? "1" : "0";
        if (mVehicleBean != null) {
            mVechiclManagerBiz.editVehicle(bean);
        } else {
            if (isVehicleInsured) {
                // The insurance screens read the chosen vehicle from here.
                GenAndApplication.vehicleBean = bean;
            }
            mVechiclManagerBiz.addVehicle(bean, !isVehicleInsured);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VEHICLE_MODE && resultCode == 1 && data != null) {
            String vehicleMode = data.getStringExtra("vehicleMode");
            if (!TextUtils.isEmpty(vehicleMode)) {
                mEditVehicleMode.setText(vehicleMode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        mVechiclManagerBiz.onDestroy();
        super.onDestroy();
    }
}
