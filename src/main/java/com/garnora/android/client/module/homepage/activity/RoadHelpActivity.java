package com.garnora.android.client.module.homepage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.SpaceItemDecoration;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.StoreListResponse;
import com.garnora.android.client.module.homepage.adapter.RoadHelpAdapter;
import com.garnora.android.client.module.homepage.event.UpdateCurrentCityEvent;
import com.garnora.android.client.module.mallpage.activity.StoreLocationActivity;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.garnora.android.client.module.mallpage.layout.CityFilterLayout;
import com.garnora.android.client.module.mallpage.layout.DistanceFilterLayout;
import com.garnora.android.client.module.mallpage.layout.ServiceFilterLayout;
import com.garnora.android.client.module.mallpage.presenter.MallPresenter;
import com.garnora.android.client.module.mallpage.presenter.StoreConditionPresenter;
import com.garnora.android.client.module.mallpage.view.MallView;
import com.garnora.android.client.module.mallpage.view.StoreConditionView;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.DropDownMenu;
import com.garnora.sdk.utils.DisplayUtils;
import com.garnora.sdk.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 道路救援: road-help stores of the current city, filtered by region, service and distance in a
 * three-tab DropDownMenu and paged through MallPresenter with the store flag the home shortcut
 * passes. Filter picks arrive over RxBus (RoadHelpRegionAction, RoadHelpCommodityAction,
 * RoadHelpDistanceAction); a row can navigate to, call or open its store (RoadHelpHolder).
 */
public class RoadHelpActivity extends StateActivity implements MallView, StoreConditionView,
        DropDownMenu.TabClickListener {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;

    @BindView(R.id.flag_tv)
    TextView tvTitle;

    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    /**
     * Exists only once the filter conditions have loaded (initTabView).
     */
    RefreshRecyclerView mRecyclerView;

    /**
     * Filters chosen in the drop-down menu; "0" means no filter.
     */
    String commodityDetailId = "0";
    String distanceId = "0";

    private String flag = "";
    private String flagId = "";

    /**
     * currentPage is zero-based; load-more requests only while currentPage < totalPage.
     */
    private int currentPage = 0;
    private int totalPage = 0;

    private Unbinder unbinder;
    private RoadHelpAdapter mAdapter;
    private CityFilterLayout cityFilterLayout;
    private StoreConditionPresenter storeConditionPresenter;
    private MallPresenter mStorePresenter;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_help);
        unbinder = ButterKnife.bind(this);
        ActivityTransferData transferData = ActivityNavigationManager.getInstance().getIntentData(this);
        if (transferData != null) {
            flag = transferData.storeFlag;
            flagId = transferData.storeFlagId;
        }
        dropDownMenu.setTabClickListener(this);
        // Every visit starts with the region set to "全部".
        SpManager.putStringValue("click_area", "全部");

        subscriptions.add(RxBus.getInstance().toObservable(StoreServiceCondition.Region.class)
                .subscribe(new RoadHelpRegionAction(this), new RoadHelpErrorAction(this)));
        subscriptions.add(RxBus.getInstance().toObservable(StoreServiceCondition.Distance.class)
                .subscribe(new RoadHelpDistanceAction(this), new RoadHelpDistanceErrorAction(this)));
        subscriptions.add(RxBus.getInstance().toObservable(StoreServiceCondition.CommodityDetail.class)
                .subscribe(new RoadHelpCommodityAction(this), new RoadHelpCommodityErrorAction(this)));
        subscriptions.add(RxBus.getInstance().toObservable(UpdateCurrentCityEvent.class)
                .subscribe(new RoadHelpCityObserver(this)));

        mStorePresenter = new MallPresenter(this);
        storeConditionPresenter = new StoreConditionPresenter(this);
        // The tabs and the list are built once the conditions arrive.
        storeConditionPresenter.getRoadHelpConditionList(flagId);
    }

    /**
     * State layouts start below the title bar and the tab row, so back and the filter tabs stay
     * usable over an empty or failed list.
     */
    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48) + DisplayUtils.dip2px(44) + 1;
    }

    private void initTabView(StoreServiceCondition serviceCondition) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_mall_refresh, null);
        mRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 20));
        mAdapter = new RoadHelpAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(actionRefresh);
        mRecyclerView.setLoadMoreAction(actionLoadMore);
        // Tab names and popups share the order city, service, distance; tab 0 is the city.
        dropDownMenu.setDropDownMenu(createTabName(), createPopuViews(serviceCondition), contentView);
        mRecyclerView.autoRefresh();
    }

    /**
     * The city tab shows the chosen city, then the located one, then the default city, the same
     * order the presenters use for their requests.
     */
    private List<String> createTabName() {
        List<String> tabName = new ArrayList<>();
        String cityName = SpManager.loadStringValue("clickcity", "");
        if (TextUtils.isEmpty(cityName)) {
            cityName = SpManager.loadStringValue("realcity", "");
            if (TextUtils.isEmpty(cityName)) {
                cityName = getString(R.string.road_help_default_city);
            }
        }
        tabName.add(cityName);
        tabName.add(getString(R.string.road_help_tab_service));
        tabName.add(getString(R.string.road_help_tab_distance));
        return tabName;
    }

    private List<View> createPopuViews(StoreServiceCondition serviceCondition) {
        List<View> popupViews = new ArrayList<>();
        // The filter layouts cast their context to Activity, so they are inflated with this one.
        cityFilterLayout = (CityFilterLayout) LayoutInflater.from(this).inflate(R.layout.layout_city_filter, null);
        cityFilterLayout.findViews();
        cityFilterLayout.setData(serviceCondition.regions);
        popupViews.add(cityFilterLayout);
        ServiceFilterLayout serviceFilterLayout = (ServiceFilterLayout) LayoutInflater.from(this).inflate(R.layout.layout_service_filter, null);
        serviceFilterLayout.findViews();
        serviceFilterLayout.setData(serviceCondition.services);
        popupViews.add(serviceFilterLayout);
        DistanceFilterLayout distanceFilterLayout = (DistanceFilterLayout) LayoutInflater.from(this).inflate(R.layout.layout_distance_filter_home, null);
        distanceFilterLayout.findViews();
        distanceFilterLayout.setData(serviceCondition.distances);
        popupViews.add(distanceFilterLayout);
        return popupViews;
    }

    private Action actionRefresh = new Action() {
        @Override
        public void onAction() {
            currentPage = 0;
            mStorePresenter.getStoreList(currentPage, distanceId, commodityDetailId, "", flag, flagId, true);
        }
    };

    private Action actionLoadMore = new Action() {
        @Override
        public void onAction() {
            if (currentPage + 1 < totalPage) {
                mStorePresenter.getStoreList(currentPage + 1, distanceId, commodityDetailId, "", flag, flagId, false);
            } else {
                mRecyclerView.showNoMore();
            }
        }
    };

    @OnClick({R.id.ivLeft, R.id.map_iv})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.map_iv:
                // The map opens with the current distance and service filters.
                StoreLocationActivity.launch(this, distanceId, commodityDetailId, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadConditionSuccess(StoreServiceCondition result) {
        initTabView(result);
    }

    @Override
    public void loadConditionFailure() {
        showNetworkErrorLayout();
    }

    /**
     * Retry on the error layout asks for the conditions again; the list follows them.
     */
    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        storeConditionPresenter.getRoadHelpConditionList(flagId);
    }

    @Override
    public void loadStoreSuccess(StoreListResponse response, boolean isRefresh) {
        if (isNotEmpty(response.pages)) {
            totalPage = Integer.valueOf(response.pages);
        }
        if (isRefresh) {
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            mAdapter.clear();
        } else {
            currentPage++;
        }
        if (response.rows != null && response.rows.size() > 0) {
            mAdapter.addAll(response.rows);
        }
    }

    @Override
    public void loadStoreFailure() {
        AppToast.toastMsg(getString(R.string.road_help_store_failure));
    }

    @Override
    public void showLoading() {
        if (mRecyclerView != null) {
            mRecyclerView.showSwipeRefresh();
        } else {
            showLoadingLayout();
        }
    }

    @Override
    public void hideLoading() {
        if (mRecyclerView != null) {
            mRecyclerView.dismissSwipeRefresh();
        } else {
            dismissLoadingLayout();
        }
    }

    @Override
    public void networkError() {
    }

    @Override
    public void error(String msg) {
        hideLoading();
        AppToast.toastMsg(msg);
    }

    /**
     * An empty later page leaves the rows already shown; only an empty list shows the empty layout.
     */
    @Override
    public void emptyData() {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            showEmptyLayout();
        }
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    /**
     * With no rows the empty layout covers the list; it is hidden while a filter popup is open so
     * the popup can be seen.
     */
    @Override
    public void tabClicked() {
        if (mAdapter == null || mAdapter.getData().size() == 0) {
            if (dropDownMenu.isShowing()) {
                hideEmptyLayout();
            } else if (mAdapter != null) {
                showEmptyLayout();
            }
        }
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        storeConditionPresenter.detachView();
        mStorePresenter.detachView();
        if (cityFilterLayout != null) {
            cityFilterLayout.onDestory();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
