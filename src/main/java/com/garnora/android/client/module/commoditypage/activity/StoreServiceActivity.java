package com.garnora.android.client.module.commoditypage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.mallpage.fragment.MallFragment;
import com.garnora.android.client.utils.AppManager;

/**
 * 服务门店: the stores that offer one service category of the home grid (快洗, 保养, 美容, 快修).
 * The store list is the mall's MallFragment, filtered by the storeFlag and storeFlagId passed in.
 */
public class StoreServiceActivity extends BaseToolBarActivity {

    ImageView ivLeft;
    TextView tvTitle;
    LinearLayout fragmentLayout;

    private String storeFlag;
    private String storeFlagId;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_store_service;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        ActivityTransferData data = (ActivityTransferData) getIntent().getSerializableExtra("open_activity_key");
        if (data != null) {
            storeFlag = data.storeFlag;
            storeFlagId = data.storeFlagId;
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.tv_store_service_title));
    }

    @Override
    protected void initViewsListener() {
    }

    @Override
    protected void loadData() {
        // A re-created activity gets its fragment back from the FragmentManager.
        if (getSupportFragmentManager().findFragmentById(R.id.linearLayout) == null) {
            MallFragment fragment = MallFragment.newInstance("", "", storeFlag, storeFlagId, false);
            getSupportFragmentManager().beginTransaction().add(R.id.linearLayout, fragment).commit();
        }
    }

    public void clickView(View view) {
        AppManager.Instance.finishActivity(this);
    }
}
