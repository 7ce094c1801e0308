package com.garnora.android.client.module.commoditypage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.adapter.AddressManagerAdapter;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.user.business.AddressBiz;
import com.garnora.android.client.user.entity.AddressBean;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.DialogUtil;
import com.garnora.sdk.utils.DisplayUtils;

import java.util.List;

/**
 * 收货地址: the user's delivery addresses. Opened from the mine page with isManageAddress it only
 * manages them (add, edit, delete, set default); opened by an order for request 2000 a row tap
 * returns the address as "cur_data".
 */
public class AddressManagerActivity extends StateActivity {
    private TextView tvEmptyAddress;

    private AddressBiz mAddressBiz;
    private AddressManagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_address_manager);
        dismissLoadingLayout();

        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        boolean isManageAddress = data != null && data.isManageAddress;
        ((TextView) findViewById(R.id.flag_tv)).setText(isManageAddress ? "收货地址管理" : "选择收货地址");
        tvEmptyAddress = (TextView) findViewById(R.id.tvEmptyAddress);
        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvAddAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigationManager.getInstance().goActivityForResult(AddressManagerActivity.this,
                        AdditionAddressActivity.class);
            }
        });

        mAddressBiz = new AddressBiz(this);
        mAdapter = new AddressManagerAdapter(this);
        mAdapter.setManageAddress(isManageAddress);
        mAdapter.setOperationListener(new AddressManagerAdapter.OnOperationListener() {
            @Override
            public void delete(int position) {
                final AddressBean bean = mAdapter.getItemData(position);
                if (bean == null) {
                    return;
                }
                DialogUtil.showWarningDialog(AddressManagerActivity.this, "提示", "确认要删除该地址吗?", "删除",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAddress(bean);
                            }
                        }, "取消", null);
            }

            @Override
            public void setDefaultAddress(AddressBean data) {
                mAddressBiz.setDefaultAddress(data.id, new OkhttpResponseListener<AddressBean>() {
                    @Override
                    public void onSuccess(AddressBean addressBean) {
                        loadAddressList();
                    }

                    @Override
                    public void onFailure() {
                        // Rebinding puts the check back on the real default.
                        loadAddressList();
                    }
                });
            }

            @Override
            public void listSize(int listSize) {
                tvEmptyAddress.setVisibility(listSize == 0 ? View.VISIBLE : View.GONE);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        loadAddressList();
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    private void loadAddressList() {
        mAddressBiz.getAddressList(new OkhttpResponseListener<List<AddressBean>>() {
            @Override
            public void onSuccess(List<AddressBean> list) {
                mAdapter.clearItems();
                mAdapter.addItems(list);
            }

            @Override
            public void onFailure() {
                mAdapter.clearItems();
            }
        });
    }

    private void deleteAddress(AddressBean bean) {
        mAddressBiz.deleteAddress(bean.id, new OkhttpResponseListener() {
            @Override
            public void onSuccess(Object result) {
                loadAddressList();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * AdditionAddressActivity answers RESULT_OK (request 1025) after adding or editing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1025 && resultCode == Activity.RESULT_OK) {
            loadAddressList();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAddressBiz != null) {
            mAddressBiz.onDestroy();
        }
        super.onDestroy();
    }
}
