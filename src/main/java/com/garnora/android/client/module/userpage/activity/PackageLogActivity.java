package com.garnora.android.client.module.userpage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.module.userpage.adapter.PackageLogAdapter;
import com.garnora.android.client.module.userpage.entity.PackageLogBean;
import com.garnora.android.client.module.userpage.presenter.ServiceLogPresenter;
import com.garnora.android.client.module.userpage.view.ServiceLogView;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.DisplayUtils;

import java.util.List;

/**
 * 使用记录: the usage log of a package ("packageId"), or of one of its services ("serviceId"),
 * one group per service with its uses below.
 */
public class PackageLogActivity extends StateActivity implements ServiceLogView {

    private ImageView ivLeft;
    private ExpandableListView mListView;

    private ServiceLogPresenter mServiceLogPresenter;
    private String packageId;
    private String serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_log);
        packageId = getIntent().getStringExtra("packageId");
        serviceId = getIntent().getStringExtra("serviceId");
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        mListView = (ExpandableListView) findViewById(R.id.package_log_listview);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mServiceLogPresenter = new ServiceLogPresenter(this);
        mServiceLogPresenter.getServiceLog("", packageId, serviceId);
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        mServiceLogPresenter.getServiceLog("", packageId, serviceId);
    }

    @Override
    public void getServiceLogSuccess(List<PackageLogBean> packageResponse) {
        mListView.setAdapter(new PackageLogAdapter(this, packageResponse));
        // Every service starts opened, so its uses show without a tap.
        for (int i = 0; i < packageResponse.size(); i++) {
            mListView.expandGroup(i);
        }
    }

    @Override
    public void getServiceLogFailure() {
        dismissLoadingLayout();
        showNetworkErrorLayout();
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void error(String msg) {
        dismissLoadingLayout();
        CustomToast.Instance.showDefaultToast(msg);
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    @Override
    protected void onDestroy() {
        mServiceLogPresenter.detachView();
        super.onDestroy();
    }
}
