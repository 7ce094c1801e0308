package com.garnora.android.client.module.userpage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.SpaceItemDecoration;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.StoreListResponse;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.garnora.android.client.module.userpage.adapter.AvaliableMallAdapter;
import com.garnora.android.client.module.userpage.entity.ServiceResponse;
import com.garnora.android.client.module.userpage.event.VerfifyQrCodeEvent;
import com.garnora.android.client.module.userpage.layout.Mall_DistanceFilterLayout;
import com.garnora.android.client.module.userpage.presenter.ServiceMallPresenter;
import com.garnora.android.client.module.userpage.view.ServiceMallView;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.DropDownMenu;
import com.garnora.sdk.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 可用门店: the stores where a package service can be used, filtered by distance, and the use of
 * the service at one of them. A row's "立即使用" asks for confirmation and posts
 * VerfifyQrCodeEvent (RxBus 3026), which AvaliableMallVerifyAction turns into the verification.
 * The distance filter posts its choice on RxBus 10, handled by AvaliableMallDistanceObserver.
 * <p>
 * Started from a package item (extras content, city, district, id, commodityDetailName) or from a
 * service area row ("data", a ServiceResponse whose first service is used).
 */
public class AvaliableMallActivity extends StateActivity implements ServiceMallView, View.OnClickListener,
        DropDownMenu.TabClickListener {

    ServiceMallPresenter servicePresenter;
    /**
     * The user's service that a verification uses.
     */
    String id;
    /**
     * Distance filter id; "0" means no limit.
     */
    String distance = "0";
    DropDownMenu dropDownMenu;
    RefreshRecyclerView mRecyclerView;

    private ImageView ivLeft;
    private AvaliableMallAdapter mAdapter;
    private String city;
    private String district;
    /**
     * The store ids the service may be used at.
     */
    private String content;
    private String commodityDetailName;
    /**
     * currentPage is zero-based; totalPage comes from the response's "pages".
     */
    private int currentPage = 0;
    private int totalPage = 0;
    private Subscription verifySubscription;
    private Subscription distanceSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avaliable_mall);
        readExtras(getIntent());

        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        dropDownMenu.setTabClickListener(this);

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_mall_refresh, null);
        mRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 20));
        mAdapter = new AvaliableMallAdapter(this, commodityDetailName);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new RefreshAction());
        mRecyclerView.setLoadMoreAction(new LoadMoreAction());

        List<String> tabNames = new ArrayList<>();
        tabNames.add("距离");
        List<View> popupViews = new ArrayList<>();
        Mall_DistanceFilterLayout distanceFilterLayout = (Mall_DistanceFilterLayout) LayoutInflater.from(this)
                .inflate(R.layout.layout_distance_filter_mall, null);
        distanceFilterLayout.findViews();
        popupViews.add(distanceFilterLayout);
        dropDownMenu.setDropDownMenu(tabNames, popupViews, contentView);

        servicePresenter = new ServiceMallPresenter(this);
        verifySubscription = RxBus.getInstance().toObservable(3026, VerfifyQrCodeEvent.class)
                .subscribe(new AvaliableMallVerifyAction(this), new AvaliableMallErrorAction(this));
        distanceSubscription = RxBus.getInstance().toObservable(10, StoreServiceCondition.Distance.class)
                .subscribe(new AvaliableMallDistanceObserver(this));

        mRecyclerView.autoRefresh();
    }

    private void readExtras(Intent intent) {
        ServiceResponse data = (ServiceResponse) intent.getSerializableExtra("data");
        if (data != null) {
            city = data.city;
            district = data.district;
            if (data.list != null && !data.list.isEmpty()) {
                ServiceResponse.InnerServiceBean service = data.list.get(0);
                id = service.id;
                content = service.content;
                commodityDetailName = service.serviceName;
            }
        } else {
            city = intent.getStringExtra("city");
            district = intent.getStringExtra("district");
            id = intent.getStringExtra("id");
            content = intent.getStringExtra("content");
            commodityDetailName = intent.getStringExtra("commodityDetailName");
        }
    }

    /**
     * State layouts start below the title bar and the filter tabs, so the filter stays usable.
     */
    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48 + 44) + 1;
    }

    private class RefreshAction implements Action {
        @Override
        public void onAction() {
            // A refresh restarts at page 0 with an empty list, so an empty answer shows as empty.
            currentPage = 0;
            mAdapter.clear();
            servicePresenter.getServiceMallList(currentPage, city, district, distance, content, true);
        }
    }

    private class LoadMoreAction implements Action {
        @Override
        public void onAction() {
            int nextPage = currentPage + 1;
            if (nextPage < totalPage) {
                servicePresenter.getServiceMallList(nextPage, city, district, distance, content, false);
            } else {
                mRecyclerView.showNoMore();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivLeft) {
            finish();
        }
    }

    /**
     * With no stores the empty layout covers the list; it steps aside while the filter is open.
     */
    @Override
    public void tabClicked() {
        if (mAdapter.getData().isEmpty()) {
            if (dropDownMenu.isShowing()) {
                hideEmptyLayout();
            } else {
                showEmptyLayout();
            }
        }
    }

    @Override
    public void loadStoreSuccess(StoreListResponse response, boolean load) {
        if (isNotEmpty(response.pages)) {
            totalPage = Integer.valueOf(response.pages);
        }
        if (load) {
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            mAdapter.clear();
        } else {
            currentPage++;
        }
        mAdapter.addAll(response.rows);
    }

    @Override
    public void loadStoreFailure() {
        CustomToast.Instance.showDefaultToast("获取门店列表失败");
    }

    @Override
    public void verficateSuccess() {
        CustomToast.Instance.showDefaultToast("核销成功");
        finish();
    }

    @Override
    public void verficateFailure() {
        CustomToast.Instance.showDefaultToast("核销失败");
    }

    @Override
    public void showLoading() {
        mRecyclerView.showSwipeRefresh();
    }

    /**
     * The presenter reports an empty store page only by hiding the loading.
     */
    @Override
    public void hideLoading() {
        mRecyclerView.dismissSwipeRefresh();
        if (mAdapter.getData().isEmpty() && !dropDownMenu.isShowing()) {
            showEmptyLayout();
        }
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void error(String msg) {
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
        if (verifySubscription != null && !verifySubscription.isUnsubscribed()) {
            verifySubscription.unsubscribe();
        }
        if (distanceSubscription != null && !distanceSubscription.isUnsubscribed()) {
            distanceSubscription.unsubscribe();
        }
        servicePresenter.detachView();
        super.onDestroy();
    }
}
