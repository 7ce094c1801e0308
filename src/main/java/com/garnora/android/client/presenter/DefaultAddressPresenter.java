/*
 * Shows the delivery address block of an order screen and tracks which address id is current. The
 * constructor binds the views against the activity and wires the block to open
 * AddressManagerActivity for a result. getDefaultAddress loads the default address through
 * AddressBiz. initDetaulAddress renders either that address or an add-address prompt. onDestory
 * must be the last call, since it unbinds the views.
 */
package com.garnora.android.client.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.module.commoditypage.activity.AddressManagerActivity;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.user.business.AddressBiz;
import com.garnora.android.client.user.entity.AddressBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DefaultAddressPresenter {
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.tvUserMobile)
    TextView mTvUserMobile;
    @BindView(R.id.tvUserAddress)
    TextView mTvUserAddress;
    @BindView(R.id.tvEdit)
    ImageView mTvEdit;
    @BindView(R.id.layoutAddressManger)
    RelativeLayout mLayoutAddressManger;
    private final Unbinder mUnbinder;

    private StateActivity mToolBarActivity;
    /**
     * 当前选中的地址ID
     */
    private String curAddressId;

    /**
     * 设置当前选中的地址
     *
     * @param curAddressId
     */
    public void setCurAddressId(String curAddressId) {
        // Null or empty ids are ignored, so the current selection survives.
        if (!TextUtils.isEmpty(curAddressId))
            this.curAddressId = curAddressId;
    }

    public String getCurAddressId() {
        return curAddressId;
    }

    private AddressBiz mAddressBiz;

    public DefaultAddressPresenter(StateActivity toolBarActivity) {
        this.mToolBarActivity = toolBarActivity;
        mAddressBiz = new AddressBiz(toolBarActivity);
        // Binding comes before initLisener so that mLayoutAddressManger is set when its listener
        // is attached.
        mUnbinder = ButterKnife.bind(this, toolBarActivity);
        initLisener();
    }

    /**
     * 获取默认的地址
     */
    public void getDefaultAddress() {
        mAddressBiz.getDefaultAddress(new OkhttpResponseListener<AddressBean>() {
            @Override
            public void onSuccess(AddressBean addressBean) {
                curAddressId = addressBean.id;
                initDetaulAddress(addressBean);
            }

            // On failure the name line shows the add-address prompt and the phone and address
            // lines are hidden. The other callbacks keep the listener defaults, such as the
            // network-error toast.
            @Override
            public void onFailure() {
                mTvUserName.setText("还没有收货地址，去添加");
                mTvUserMobile.setVisibility(View.GONE);
                mTvUserAddress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示地址信息
     *
     * @param addressBean
     */
    public void initDetaulAddress(AddressBean addressBean) {
        // The address counts as absent when it is null or has a null or empty id. In that case
        // curAddressId keeps its previous value.
        if (addressBean == null || addressBean.id == null || TextUtils.isEmpty(addressBean.id)) {
            mTvUserName.setText("还没有收货地址，去添加");
            mTvUserMobile.setVisibility(View.GONE);
            mTvUserAddress.setVisibility(View.GONE);
        } else {
            curAddressId = addressBean.id;
            mTvUserName.setText(addressBean.linkman);
            mTvUserMobile.setText(addressBean.phone);
            // City and address are joined with no separator.
            mTvUserAddress.setText(addressBean.city + addressBean.address);
            // Made visible again because an earlier empty state may have hidden them.
            mTvUserMobile.setVisibility(View.VISIBLE);
            mTvUserAddress.setVisibility(View.VISIBLE);
        }
    }

    private void initLisener() {
        mLayoutAddressManger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(mToolBarActivity, AddressManagerActivity.class);
                // Request code 2000 identifies this pick in the activity's result callback.
                mToolBarActivity.startActivityForResult(intent, 2000);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 生命周期的结束
     */
    public void onDestory() {
        // Drops the activity reference and stops AddressBiz before unbinding. Calling this a
        // second time makes unbind throw.
        if (mToolBarActivity != null) {
            mToolBarActivity = null;
        }
        if (mAddressBiz != null) {
            mAddressBiz.onDestroy();
        }
        mUnbinder.unbind();
    }
}
