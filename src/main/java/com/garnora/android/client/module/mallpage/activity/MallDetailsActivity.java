package com.garnora.android.client.module.mallpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.ShopInfoBean;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.model.ShopServiceListResponse;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.homepage.activity.MapActivity;
import com.garnora.android.client.module.mallpage.adapter.ShopDetailsPagerAdapter;
import com.garnora.android.client.module.mallpage.adapter.StoreActivityAdapter;
import com.garnora.android.client.module.mallpage.entity.UpdateServiceList;
import com.garnora.android.client.module.mallpage.fragment.ShopInfoFragment;
import com.garnora.android.client.module.mallpage.presenter.MallDetailPresenter;
import com.garnora.android.client.module.mallpage.view.StoreDetailView;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.MallPopuLayout;
import com.garnora.sdk.utils.NumberUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 门店详情: the store from ActivityTransferData.mStoresBean with its activity services, and a
 * pager of its service items (服务项目) and reviews (门店评价). Tapping the store header shows its
 * info (ShopInfoFragment), tapping the address the route to it. Services ticked in the item list
 * gather in the bar at the bottom; the bar opens MallPopuLayout to remove them, and 立即预约 takes
 * them to the order screen.
 */
@NBSInstrumented
public class MallDetailsActivity extends BaseToolBarActivity implements StoreDetailView, View.OnClickListener {

    private StoresBean mStoresBean;
    private MallDetailPresenter mPresenter;
    private ShopDetailsPagerAdapter mPagerAdapter;
    private StoreActivityAdapter mActivityAdapter;
    /**
     * The ticked services in the order they were ticked.
     */
    private List<ShopServiceListBean> mSelectedList = new ArrayList<>();
    private Subscription mServiceSubscription;
    private Subscription mUpdateSubscription;

    private TextView tvShowAllActivity;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tvSelectedCount;
    private TextView tvSelectedPrice;
    private MallPopuLayout mallPopuLayout;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_mall_details;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.mall_detail_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        if (data != null) {
            mStoresBean = data.mStoresBean;
        }
        // The order screen reads the store from here, whichever list opened this page.
        GenAndApplication.sStoresBean = mStoresBean;
        mPresenter = new MallDetailPresenter(this);
        mPagerAdapter = new ShopDetailsPagerAdapter(this, getSupportFragmentManager());
        mPagerAdapter.setStoresBean(mStoresBean);
        mActivityAdapter = new StoreActivityAdapter(this);
    }

    @Override
    protected void initViews() {
        SimpleDraweeView dvShopIcon = (SimpleDraweeView) findViewById(R.id.dvShopIcon);
        TextView tvShopName = (TextView) findViewById(R.id.tvShopName);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        TextView tvScored = (TextView) findViewById(R.id.tvScored);
        TextView tvShopHours = (TextView) findViewById(R.id.tvShopHours);
        TextView tvShopAddress = (TextView) findViewById(R.id.tvShopAddress);
        tvShowAllActivity = (TextView) findViewById(R.id.tvShowAllActivity);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvSelectedCount = (TextView) findViewById(R.id.tvSelectedCount);
        tvSelectedPrice = (TextView) findViewById(R.id.tvSelectedPrice);
        mallPopuLayout = (MallPopuLayout) findViewById(R.id.mallPopuLayout);

        FrescoImageLoader.displayImage(mStoresBean.pictureUrl, dvShopIcon);
        tvShopName.setText(TextUtils.isEmpty(mStoresBean.name) ? mStoresBean.storeName : mStoresBean.name);
        ratingBar.setRating(mStoresBean.getScore());
        tvScored.setText(mStoresBean.getScore() + "分");
        if (!TextUtils.isEmpty(mStoresBean.openTime) || !TextUtils.isEmpty(mStoresBean.closeTime)) {
            tvShopHours.setText(String.format("营业时间:%s ~ %s", TextUtils.isEmpty(mStoresBean.openTime) ? "" : mStoresBean.openTime,
                    TextUtils.isEmpty(mStoresBean.closeTime) ? "" : mStoresBean.closeTime));
        }
        tvShopAddress.setText(mStoresBean.address);

        // Activity services show three rows until expanded.
        List<ShopServiceListBean> activityList = mStoresBean.getCommodityActivitys();
        if (activityList.size() > 0) {
            findViewById(R.id.layoutStoreActivity).setVisibility(View.VISIBLE);
            RecyclerView rvStoreActivity = (RecyclerView) findViewById(R.id.rvStoreActivity);
            rvStoreActivity.setLayoutManager(new LinearLayoutManager(this));
            rvStoreActivity.setNestedScrollingEnabled(false);
            rvStoreActivity.setAdapter(mActivityAdapter);
            mActivityAdapter.setList(activityList);
            if (activityList.size() > 3) {
                tvShowAllActivity.setVisibility(View.VISIBLE);
                updateShowAllText();
            }
        }
        updateSelectedBar();
    }

    @Override
    protected void initViewsListener() {
        tvShowAllActivity.setOnClickListener(this);
        findViewById(R.id.layoutShopHeader).setOnClickListener(this);
        findViewById(R.id.layoutShopAddress).setOnClickListener(this);
        findViewById(R.id.layoutSelectedService).setOnClickListener(this);
        findViewById(R.id.tvGoOrder).setOnClickListener(this);

        // A ticked or unticked service, from the item list or from a popup row's close icon.
        mServiceSubscription = RxBus.getInstance().toObservable(ShopServiceListBean.class).subscribe(new Action1<ShopServiceListBean>() {
            @Override
            public void call(ShopServiceListBean bean) {
                mSelectedList.remove(bean);
                if (bean.isChecked) {
                    mSelectedList.add(bean);
                }
                updateSelectedBar();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        // A null bean means the popup's 清空: every service is unticked.
        mUpdateSubscription = RxBus.getInstance().toObservable(UpdateServiceList.class).subscribe(new Action1<UpdateServiceList>() {
            @Override
            public void call(UpdateServiceList updateServiceList) {
                if (updateServiceList.bean == null) {
                    mSelectedList.clear();
                } else {
                    mSelectedList.remove(updateServiceList.bean);
                }
                updateSelectedBar();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected void loadData() {
        baseShowLoading();
        mPresenter.getServiceList(mStoresBean);
    }

    private void updateShowAllText() {
        if (mActivityAdapter.getCanShowAll()) {
            tvShowAllActivity.setText(R.string.mall_detail_hide_activity);
        } else {
            tvShowAllActivity.setText(getString(R.string.mall_detail_show_all_activity, mActivityAdapter.getList().size()));
        }
    }

    /**
     * Shows the count and the summed current price of the ticked services, and closes the popup
     * once nothing is ticked.
     */
    private void updateSelectedBar() {
        double total = 0;
        for (ShopServiceListBean bean : mSelectedList) {
            total += NumberUtil.Instance.formatPriceNotAddSymbol(bean.amount);
        }
        tvSelectedCount.setText(getString(R.string.mall_detail_selected_count, mSelectedList.size()));
        tvSelectedPrice.setText(NumberUtil.Instance.formatPrice(total));
        if (mSelectedList.isEmpty()) {
            hidePopuView();
        }
    }

    /**
     * Shows the pager once the service items are known; the items page takes them as they are
     * then, so a failed load gives an empty items page and a working reviews page.
     */
    private void showPager(List<ShopServiceListResponse> results) {
        mPagerAdapter.setStoreServiceList(results);
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void getServiceListSuccess(List<ShopServiceListResponse> results) {
        baseHideLoading();
        showPager(results);
    }

    @Override
    public void getServiceListFailure() {
        baseHideLoading();
        CustomToast.Instance.showDefaultToast(getString(R.string.mall_detail_service_error));
        showPager(null);
    }

    @Override
    public void error(String message) {
        baseHideLoading();
        CustomToast.Instance.showDefaultToast(message);
        showPager(null);
    }

    /**
     * Closes the list of ticked services; MallPopuLayout calls this when its dim area is tapped.
     */
    public void hidePopuView() {
        if (mallPopuLayout != null) {
            mallPopuLayout.setVisibility(View.GONE);
        }
    }

    private void showPopuView() {
        if (mSelectedList.isEmpty()) {
            return;
        }
        mallPopuLayout.setData(mSelectedList);
        mallPopuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the store's info (ShopInfoFragment) over the page, or closes it when it is shown.
     */
    private void toggleShopInfo() {
        View layoutShopInfo = findViewById(R.id.layoutShopInfo);
        if (layoutShopInfo.getVisibility() == View.VISIBLE) {
            layoutShopInfo.setVisibility(View.GONE);
            return;
        }
        if (getSupportFragmentManager().findFragmentById(R.id.layoutShopInfo) == null) {
            ShopInfoBean info = new ShopInfoBean(TextUtils.isEmpty(mStoresBean.name) ? mStoresBean.storeName : mStoresBean.name,
                    mStoresBean.linkman, mStoresBean.openTime, mStoresBean.closeTime, mStoresBean.city,
                    mStoresBean.district, mStoresBean.address);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layoutShopInfo, ShopInfoFragment.newInstance(info)).commit();
        }
        layoutShopInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Back closes the store info first.
     */
    @Override
    public void onBackPressed() {
        View layoutShopInfo = findViewById(R.id.layoutShopInfo);
        if (layoutShopInfo.getVisibility() == View.VISIBLE) {
            layoutShopInfo.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Orders the ticked services of this store through the globals the order screen reads.
     * Without a real login, WeChat users go to bind an account and others to log in.
     */
    private void goOrder() {
        if (!UserInfoManager.isReallyLogin()) {
            if (UserInfoManager.isWxLogin()) {
                BindAccountActivity.launch(this);
            } else {
                LoginActivity.launch(this);
            }
            return;
        }
        if (mSelectedList.isEmpty()) {
            CustomToast.Instance.showDefaultToast(getString(R.string.mall_detail_no_service));
            return;
        }
        GenAndApplication.shopServiceList.clear();
        GenAndApplication.shopServiceList.addAll(mSelectedList);
        GenAndApplication.sStoresBean = mStoresBean;
        // Services picked by type are booked for a time, unlike a single direct purchase.
        GenAndApplication.sNeedShowBookTime = true;
        ActivityTransferData transferData = new ActivityTransferData();
        transferData.isDirect = true;
        ActivityNavigationManager.getInstance().goActivity(this, OrderActivity.class, transferData);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvShowAllActivity:
                mActivityAdapter.setCanShowAll(!mActivityAdapter.getCanShowAll());
                mActivityAdapter.notifyDataSetChanged();
                updateShowAllText();
                break;
            case R.id.layoutShopHeader:
                toggleShopInfo();
                break;
            case R.id.layoutShopAddress:
                // The route from the current position to the store.
                if (!TextUtils.isEmpty(mStoresBean.latitude) && !TextUtils.isEmpty(mStoresBean.longitude)) {
                    Intent intent = new Intent(this, MapActivity.class);
                    intent.putExtra("Latitude", mStoresBean.latitude);
                    intent.putExtra("Longitude", mStoresBean.longitude);
                    startActivity(intent);
                }
                break;
            case R.id.layoutSelectedService:
                if (mallPopuLayout.getVisibility() == View.VISIBLE) {
                    hidePopuView();
                } else {
                    showPopuView();
                }
                break;
            case R.id.tvGoOrder:
                goOrder();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        if (mServiceSubscription != null && !mServiceSubscription.isUnsubscribed()) {
            mServiceSubscription.unsubscribe();
        }
        if (mUpdateSubscription != null && !mUpdateSubscription.isUnsubscribed()) {
            mUpdateSubscription.unsubscribe();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mActivityAdapter != null) {
            mActivityAdapter.onDestory();
        }
        super.onDestroy();
    }
}
