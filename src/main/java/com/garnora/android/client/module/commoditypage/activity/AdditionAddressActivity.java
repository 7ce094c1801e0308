package com.garnora.android.client.module.commoditypage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.business.AddressPickBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.user.business.AddressBiz;
import com.garnora.android.client.user.entity.AddressBean;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.DisplayUtils;

/**
 * 新增/编辑收货地址: with "open_activity_key" carrying mAddressBean it edits that address,
 * otherwise it adds one. AddressBiz answers RESULT_OK and closes the page once the server saved it.
 */
public class AdditionAddressActivity extends StateActivity {
    private EditText etLinkman;
    private EditText etPhone;
    private TextView tvRegion;
    private EditText etAddress;
    private CheckBox cbDefaultAddress;

    private AddressBiz mAddressBiz;
    private AddressPickBiz mAddressPickBiz;
    /**
     * The address being edited, or null when adding.
     */
    private AddressBean mEditBean;
    private String mProvince;
    private String mCity;
    private String mDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_addition_address);
        dismissLoadingLayout();
        etLinkman = (EditText) findViewById(R.id.etLinkman);
        etPhone = (EditText) findViewById(R.id.etPhone);
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        etAddress = (EditText) findViewById(R.id.etAddress);
        cbDefaultAddress = (CheckBox) findViewById(R.id.cbDefaultAddress);

        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        if (data != null) {
            mEditBean = data.mAddressBean;
        }
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);
        if (mEditBean != null) {
            tvTitle.setText("编辑收货地址");
            etLinkman.setText(mEditBean.linkman);
            etPhone.setText(mEditBean.phone);
            mProvince = mEditBean.province;
            mCity = mEditBean.city;
            mDistrict = mEditBean.district;
            showRegion();
            etAddress.setText(mEditBean.address);
            cbDefaultAddress.setChecked("1".equals(mEditBean.selected));
        } else {
            tvTitle.setText("新增收货地址");
        }

        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegionPicker();
            }
        });
        findViewById(R.id.tvSaveAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        mAddressBiz = new AddressBiz(this);
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    private void showRegion() {
        tvRegion.setText(CommonUtil.Instance.parseEmpty(mProvince) + CommonUtil.Instance.parseEmpty(mCity)
                + CommonUtil.Instance.parseEmpty(mDistrict));
    }

    private void showRegionPicker() {
        hideSoftInput();
        if (mAddressPickBiz == null) {
            mAddressPickBiz = new AddressPickBiz(this);
            mAddressPickBiz.setOnoptionsSelectListener(new AddressPickBiz.MyOnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(String province, String city, String area) {
                    mProvince = province;
                    mCity = city;
                    mDistrict = area;
                    showRegion();
                }
            });
        }
        mAddressPickBiz.show();
    }

    private void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private void saveAddress() {
        String linkman = etLinkman.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(linkman)) {
            CustomToast.Instance.showDefaultToast("请输入收货人");
            return;
        }
        if (!CommonUtil.Instance.isMobileNo(phone)) {
            CustomToast.Instance.showDefaultToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity)) {
            CustomToast.Instance.showDefaultToast("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            CustomToast.Instance.showDefaultToast("请输入详细地址");
            return;
        }
        AddressBean bean = new AddressBean();
        bean.linkman = linkman;
        bean.phone = phone;
        bean.province = mProvince;
        bean.city = mCity;
        bean.district = mDistrict;
        bean.address = address;
        bean.selected = cbDefaultAddress.isChecked() ? "1" : "0";
        if (mEditBean != null) {
            bean.id = mEditBean.id;
            mAddressBiz.editAddress(bean);
        } else {
            mAddressBiz.addAddress(bean);
        }
    }

    @Override
    protected void onDestroy() {
        if (mAddressPickBiz != null) {
            mAddressPickBiz.onDestroy();
        }
        if (mAddressBiz != null) {
            mAddressBiz.onDestroy();
        }
        super.onDestroy();
    }
}
