package com.garnora.android.client.module.userpage.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.module.userpage.adapter.MineServicePagerAdapter;
import com.garnora.android.client.module.userpage.entity.ServiceAvailableEvent;
import com.garnora.android.client.module.userpage.entity.ServiceTypeBean;
import com.garnora.android.client.module.userpage.entity.ServiceUnAvailableEvent;
import com.garnora.android.client.module.userpage.presenter.ServiceTypePresenter;
import com.garnora.android.client.module.userpage.view.ServiceTypeView;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.ServiceSelectPopuwindow;
import com.garnora.sdk.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务: the services of a package ("packageId", optionally narrowed to "serviceId") in two
 * tabs, available and unavailable. Tapping the title picks a service type; both tabs then reload
 * for that type.
 */
public class MineServiceActivity extends StateActivity implements ServiceTypeView {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView backIv;
    TextView titleTv;
    RelativeLayout titleBarLayout;

    private ServiceTypePresenter mServiceTypePresenter;
    private List<ServiceTypeBean> mServiceTypeList = new ArrayList<>();
    private ServiceTypeBean mCurrentType;
    private String packageId;
    private String serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_service);
        ButterKnife.bind(this);
        packageId = getIntent().getStringExtra("packageId");
        if (packageId == null) {
            // The type request puts packageId in a query map, which takes no null values.
            packageId = "";
        }
        serviceId = getIntent().getStringExtra("serviceId");
        viewPager.setAdapter(new MineServicePagerAdapter(getSupportFragmentManager(), packageId, serviceId));
        tabLayout.setupWithViewPager(viewPager);
        mServiceTypePresenter = new ServiceTypePresenter(this);
        mServiceTypePresenter.getServiceTypeList(packageId);
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_tv:
                showServiceTypes();
                break;
        }
    }

    private void showServiceTypes() {
        if (mServiceTypeList.isEmpty()) {
            CustomToast.Instance.showDefaultToast("暂无服务类型");
            return;
        }
        final ServiceSelectPopuwindow popuwindow = new ServiceSelectPopuwindow(this, mCurrentType);
        popuwindow.updateView(mServiceTypeList);
        popuwindow.setOnCustomItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popuwindow.dismiss();
                selectServiceType((ServiceTypeBean) parent.getAdapter().getItem(position));
            }
        });
        popuwindow.show(titleBarLayout);
    }

    /**
     * Both tabs listen for these events and reload with the chosen type.
     */
    private void selectServiceType(ServiceTypeBean typeBean) {
        mCurrentType = typeBean;
        serviceId = typeBean.serviceId;
        titleTv.setText(typeBean.serviceName);
        RxBus.getInstance().post(new ServiceAvailableEvent(serviceId, packageId));
        RxBus.getInstance().post(new ServiceUnAvailableEvent(serviceId, packageId));
    }

    @Override
    public void getServiceTypeListSuccess(List<ServiceTypeBean> serviceResponse) {
        mServiceTypeList.clear();
        mServiceTypeList.addAll(serviceResponse);
    }

    @Override
    public void getServiceTypeListFailure() {
        CustomToast.Instance.showDefaultToast("获取服务类型失败");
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
        mServiceTypePresenter.detachView();
        super.onDestroy();
    }
}
