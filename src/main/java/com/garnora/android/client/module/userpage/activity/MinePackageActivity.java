package com.garnora.android.client.module.userpage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.ButterKnife;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.chbase.ui.view.BaseRecyclerView;
import com.garnora.android.client.chbase.ui.view.CommonTitleBar;
import com.garnora.android.client.module.userpage.adapter.MinePackageAdapter;
import com.garnora.android.client.module.userpage.entity.PackageResponse;
import com.garnora.android.client.module.userpage.presenter.PackagePresenter;
import com.garnora.android.client.module.userpage.view.PackageView;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.DisplayUtils;

import java.util.List;

/**
 * 我的套餐: the user's packages, each with its services. The list is fetched again every time the
 * screen shows, since using a service elsewhere changes the counts.
 */
public class MinePackageActivity extends StateActivity implements PackageView {

    BaseRecyclerView listRv;
    CommonTitleBar titleBar;

    private PackagePresenter mPackagePresenter;
    private MinePackageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_package);
        ButterKnife.bind(this);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listRv.instanceForLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MinePackageAdapter(this);
        listRv.setAdapter(mAdapter);
        mPackagePresenter = new PackagePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPackagePresenter.getPackageList();
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        mPackagePresenter.getPackageList();
    }

    @Override
    public void getPackageSuccess(List<PackageResponse> packageResponse) {
        if (packageResponse.isEmpty()) {
            showEmptyLayout();
        } else {
            hideEmptyLayout();
            mAdapter.addData(packageResponse);
        }
    }

    @Override
    public void getPackageFailure() {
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
        mPackagePresenter.detachView();
        super.onDestroy();
    }
}
