/*
 * Shows a filterable, paged list of stores under a three-tab drop-down menu: city or region,
 * service, and distance. Arguments from newInstance supply the search keywords and a service flag.
 * initPresenter requests the filter conditions, and once they arrive initTabView builds the tab
 * popups and the refreshable list, then starts the first refresh. Filter picks arrive as RxBus
 * events and update the shared query fields (distanceId, commodityDetailId, flag, flagId) before
 * the list is refreshed. Location results and LocationMessage events also reload page 0. Every
 * list request sends the same fields to MallPresenter, which answers through loadStoreSuccess and
 * the other MallView callbacks.
 */
package com.garnora.android.client.module.mallpage.fragment;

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
import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.common.DefaultObserver;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.common.view.StateView;
import com.garnora.android.client.model.StoreListResponse;
import com.garnora.android.client.module.homepage.entity.LocationMessage;
import com.garnora.android.client.module.mallpage.activity.StoreLocationActivity;
import com.garnora.android.client.module.mallpage.adapter.MallAdapter;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.garnora.android.client.module.mallpage.layout.CityFilterLayout;
import com.garnora.android.client.module.mallpage.layout.DistanceFilterLayout;
import com.garnora.android.client.module.mallpage.layout.ServiceFilterLayout;
import com.garnora.android.client.module.mallpage.presenter.MallPresenter;
import com.garnora.android.client.module.mallpage.presenter.StoreConditionPresenter;
import com.garnora.android.client.module.mallpage.view.MallView;
import com.garnora.android.client.module.mallpage.view.StoreConditionView;
import com.garnora.android.client.module.search.activity.SearchActivity;
import com.garnora.android.client.utils.LocationUtil;
import com.garnora.android.client.widget.DropDownMenu;
import com.garnora.sdk.utils.SPUtils;
import com.garnora.sdk.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as the view for both presenters, takes location results from LocationUtil as its
 * callback, and takes tab clicks from the drop-down menu.
 */
public class MallFragment extends BaseFragment implements MallView, StoreConditionView, LocationUtil.LocationCallback, DropDownMenu.TabClickListener {


    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    @BindView(R.id.layoutSearch)
    View layoutSearch;

    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.etSearch)
    TextView etSearch;


    /**
     * Kept so onDestroyView can release the bindings; after that release the bound view fields are
     * null.
     */
    private Unbinder unbinder;

    private StoreConditionPresenter storeConditionPresenter;

    private CityFilterLayout cityFilterLayout;

    /**
     * Not bound with the other views, because it lives in a separately inflated layout that is
     * handed to the drop-down menu as content. It stays null until initTabView runs, and
     * showLoading and hideLoading check for that.
     */
    RefreshRecyclerView mRecyclerView;

    private MallAdapter mAdapter;


    private MallPresenter mStorePresenter;

    private LocationUtil mLocationUtil;

    /**
     * Each of the four subscriptions is held so onDestroyView can cancel it.
     */
    private Subscription locationSubscription;
    private Subscription regionSubscription;
    private Subscription distanceSubscription;
    private Subscription commoditySubscription;

    /**
     * Zero-based page index: every refresh resets it to 0, and each load-more increments it.
     * totalPage holds the server's page count and is compared against it.
     */
    private int currentPage = 0;
    private int totalPage = 0;
    /**
     * Both start at "0" and are replaced by the id of the distance or service the user picks. Each
     * list request and the map screen receive them.
     */
    private String distanceId = "0";
    private String commodityDetailId = "0";
    private String keywords = "";
    private String editable = "";
    /**
     * Filled from the arguments; the service-pick handler clears both, so the argument's service
     * no longer applies.
     */
    private String flag = "";
    private String flagId = "";

    private boolean isTitleVisable = true;

    /**
     * keywords travel under the "data" key. An editable value of "unclickable" locks the search
     * bar and shows the back button, and isTitleVisable false hides the search bar.
     */
    public static MallFragment newInstance(String keywords, String editable, String flag, String flagid , boolean isTitleVisable) {

        MallFragment mallFragment = new MallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", keywords);
        bundle.putString("editable", editable);
        bundle.putString("flag", flag);
        bundle.putString("flagid", flagid);
        bundle.putBoolean("isTitleVisable", isTitleVisable);
        mallFragment.setArguments(bundle);
        return mallFragment;
    }

    /**
     * Without arguments the field defaults stay. A missing string key yields null from
     * Bundle.getString, so keywords, editable, flag or flagId can become null.
     */
    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPage = 0;
            keywords = bundle.getString("data");
            editable = bundle.getString("editable");
            flagId = bundle.getString("flagid");
            flag = bundle.getString("flag");
            isTitleVisable = bundle.getBoolean("isTitleVisable");
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_mall;
    }

    /**
     * Runs after the views are bound, because it touches layoutSearch, etSearch and backIv
     * directly. With editable "unclickable" the bar only displays keywords and the back button can
     * close the screen. In every other case the back button is hidden and disabled, and the bar
     * stays tappable so clickView can open search.
     */
    private void initSearchView() {
        if (!isTitleVisable) {
            layoutSearch.setVisibility(View.GONE);
        } else {
            layoutSearch.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(editable) && "unclickable".equals(editable)) {
            if (layoutSearch != null) {
                layoutSearch.setEnabled(false);
                layoutSearch.setClickable(false);
            }

            etSearch.setText(keywords);

            backIv.setVisibility(View.VISIBLE);
            backIv.setEnabled(true);
            backIv.setClickable(true);
        } else {
            backIv.setVisibility(View.INVISIBLE);
            backIv.setEnabled(false);
            backIv.setClickable(false);
            if (layoutSearch != null) {
                layoutSearch.setEnabled(true);
                layoutSearch.setClickable(true);
            }
        }
    }

    /**
     * Views are bound first because everything after this uses them. The stored "click_area" is
     * reset to "全部" before the location request and the event subscriptions start.
     */
    @Override
    protected void init(View view) {
        unbinder = ButterKnife.bind(this, view);
        dropDownMenu.setTabClickListener(this);
        SpManager.putStringValue("click_area", "全部");
        initSearchView();
        requestLocation();
        // An empty city only changes tab 0 to a failure text. A non-empty city renames tab 0,
        // requests the conditions again (on success loadConditionSuccess rebuilds the tabs) and
        // reloads page 0.
        locationSubscription = RxBus.getInstance().toObservable(LocationMessage.class).subscribe(new DefaultObserver<LocationMessage>() {
            @Override
            protected void onSuccess(LocationMessage data) {
                if (TextUtils.isEmpty(data.city)) {
                    if (dropDownMenu != null) {
                        dropDownMenu.setTabText("获取城市信息失败", 0);
                    }
                } else {
                    if (dropDownMenu != null) {
                        dropDownMenu.setTabText(data.city, 0);
                        storeConditionPresenter.getServiceConditionList("");
                        currentPage = 0;
                        mStorePresenter.getStoreList(currentPage, distanceId, commodityDetailId, keywords, flag, flagId, true);
                    }
                }
            }
        });
        //选择区域
        regionSubscription = RxBus.getInstance().toObservable(StoreServiceCondition.Region.class)
                .subscribe(new Action1<StoreServiceCondition.Region>() {
                    @Override
                    public void call(StoreServiceCondition.Region region) {
                        // Once unbind has nulled dropDownMenu the event is ignored, so no view is
                        // touched after it is released.
                        if (dropDownMenu != null) {
                            dropDownMenu.setTabText(region.name);
                            // The picked region is stored under "click_area" rather than in a
                            // field of this class.
                            SpManager.putStringValue("click_area", region.name);
                            dropDownMenu.closeMenu();
                            mRecyclerView.autoRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        //选择距离
        distanceSubscription = RxBus.getInstance().toObservable(StoreServiceCondition.Distance.class)
                .subscribe(new Action1<StoreServiceCondition.Distance>() {
                    @Override
                    public void call(StoreServiceCondition.Distance distance) {
                        if (dropDownMenu != null) {
                            dropDownMenu.setTabText(distance.distance);
                            // The picked distance id replaces distanceId, which the refresh below
                            // sends.
                            distanceId = distance.id;
                            dropDownMenu.closeMenu();
                            mRecyclerView.autoRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        //选择服务(根据商品名称)
        commoditySubscription = RxBus.getInstance().toObservable(StoreServiceCondition.CommodityDetail.class)
                .subscribe(new Action1<StoreServiceCondition.CommodityDetail>() {
                    @Override
                    public void call(StoreServiceCondition.CommodityDetail commodityDetail) {
                        if (dropDownMenu != null) {
                            // Picking a service drops the service flag from the arguments, so the
                            // request filters by commodityDetailId alone.
                            flag = "";
                            flagId = "";
                            commodityDetailId = commodityDetail.id;
                            dropDownMenu.setTabText(commodityDetail.specification);
                            dropDownMenu.closeMenu();
                            mRecyclerView.autoRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * dropDownMenu must already be bound, because it receives the tab names, the popups and the
     * list as its content. The refresh and load-more actions are attached before autoRefresh
     * starts the first load.
     */
    private void initTabView(StoreServiceCondition serviceCondition) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mall_refresh, null);
        mRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 20));
        mAdapter = new MallAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(actionRefresh);
        mRecyclerView.setLoadMoreAction(actionLoadMore);
        dropDownMenu.setDropDownMenu(createTabName(), createPopuViews(serviceCondition), contentView);
        mRecyclerView.autoRefresh();
    }

    /**
     * Returns names in the same order as createPopuViews: city, service, distance. The city falls
     * back from "clickcity" to "realcity", which locationSuccess saves, and then to "上海市". For
     * example, with no "clickcity" and "realcity" saved, tab 0 shows the located city.
     */
    private List<String> createTabName() {
        List<String> tabName = new ArrayList<>();
        String cityName = SpManager.loadStringValue("clickcity", "");
        if (TextUtils.isEmpty(cityName)) {
            cityName = SpManager.loadStringValue("realcity", "");
            if (TextUtils.isEmpty(cityName)) {
                cityName = "上海市";
            }
        }
        tabName.add(cityName);
        // The home shortcuts' service categories (flagId, see CHGridAdapter) name the tab; any
        // other flag leaves "服务".
        String serviceName = "服务";
        if (!TextUtils.isEmpty(flag)) {
            if ("ff8080815cb18699015cb2f0b085003f".equals(flagId)) {
                serviceName = "快洗";
            } else if ("ff8080815cb18699015cb2f52d170081".equals(flagId)) {
                serviceName = "保养";
            } else if ("ff8080815cb18699015cb2f290470064".equals(flagId)) {
                serviceName = "美容";
            } else if ("ff8080815cb18699015cb2f6d60e009e".equals(flagId)) {
                serviceName = "快修";
            }
        }
        tabName.add(serviceName);
        tabName.add("距离");
        return tabName;
    }

    /**
     * The popups are built in tab order, and each layout needs findViews before setData fills it
     * from the matching condition list. The city layout is kept in a field so onDestroy can call
     * its onDestory.
     */
    private List<View> createPopuViews(StoreServiceCondition serviceCondition) {
        List<View> popupViews = new ArrayList<>();

        cityFilterLayout = (CityFilterLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_city_filter, null);
        cityFilterLayout.findViews();
        cityFilterLayout.setData(serviceCondition.regions);
        popupViews.add(cityFilterLayout);
        ServiceFilterLayout serviceFilterLayout = (ServiceFilterLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_filter, null);
        serviceFilterLayout.findViews();
        serviceFilterLayout.setData(serviceCondition.services);
        popupViews.add(serviceFilterLayout);
        DistanceFilterLayout distanceFilterLayout = (DistanceFilterLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_distance_filter_home, null);
        distanceFilterLayout.findViews();
        distanceFilterLayout.setData(serviceCondition.distances);
        popupViews.add(distanceFilterLayout);
        return popupViews;
    }


    @Override
    protected void initPresenter() {
        mStorePresenter = new MallPresenter(this);
        storeConditionPresenter = new StoreConditionPresenter(this);
        // The tabs are built only when this request succeeds; cached conditions build them at once,
        // and their list loads through mStorePresenter.
        storeConditionPresenter.getServiceConditionList("");
    }

    /**
     * Every successful condition load rebuilds the tabs and the list, including the reload started
     * by a LocationMessage.
     */
    @Override
    public void loadConditionSuccess(StoreServiceCondition serviceCondition) {
        initTabView(serviceCondition);
    }

    /**
     * On failure the tabs are never built and mRecyclerView stays null, so loading falls back to
     * the fragment's own layout.
     */
    @Override
    public void loadConditionFailure() {

    }

    /**
     * Relies on requestLocation, called from init, having set mLocationUtil; without that this
     * call would hit a null.
     */
    @Override
    protected void initListener() {
        mLocationUtil.setCallBack(this);
    }

    /**
     * The search bar opens SearchActivity, the back button finishes the host activity, and the map
     * button opens StoreLocationActivity with the current distance and service ids.
     */
    @OnClick({R.id.layoutSearch, R.id.back_iv, R.id.map_iv})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.layoutSearch:
                SearchActivity.launch(getActivity(), "2");
                break;
            case R.id.back_iv:
                getActivity().finish();
                break;
            case R.id.map_iv:
                StoreLocationActivity.launch(getActivity(), distanceId, commodityDetailId, false);
                break;
            default:
                break;
        }
    }


    /**
     * The result returns through locationSuccess or locationDecline once initListener has
     * registered this fragment as the callback.
     */
    public void requestLocation() {
        mLocationUtil = LocationUtil.getInstance();
        mLocationUtil.requestLocation(getActivity());
    }

    /**
     * Before initTabView has run there is no list, so the fragment's full loading layout is used
     * instead.
     */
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
    public void error(String error) {
        showShortToastNoOffset(error);
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    /**
     * Always restarts at page 0 with isRefresh true, so loadStoreSuccess clears the old rows.
     */
    private Action actionRefresh = new Action() {
        @Override
        public void onAction() {
            currentPage = 0;
            mStorePresenter.getStoreList(currentPage, distanceId, commodityDetailId, keywords, flag, flagId, true);
        }
    };

    /**
     * Increments before checking. For example, with totalPage 3 the pages requested are 0, 1 and
     * 2; the next load-more makes currentPage 3, which is not below 3, so the list shows no more.
     */
    private Action actionLoadMore = new Action() {
        @Override
        public void onAction() {
            currentPage++;
            if (currentPage < totalPage) {
                mStorePresenter.getStoreList(currentPage, distanceId, commodityDetailId, keywords, flag, flagId, false);
            } else {
                mRecyclerView.showNoMore();
            }
        }
    };


    /**
     * A non-empty pages string is parsed into totalPage. On a refresh the list scrolls to the top
     * and the adapter is cleared before new rows are appended; an exception from that step is only
     * printed. Rows are added only when the list holds at least one entry.
     */
    @Override
    public void loadStoreSuccess(StoreListResponse storeListResponse, boolean isRefresh) {
        if (isNotEmpty(storeListResponse.pages)) {
            totalPage = Integer.valueOf(storeListResponse.pages);
        }
        try {
            if (isRefresh && mRecyclerView != null) {
                mRecyclerView.getRecyclerView().scrollToPosition(0);
                mAdapter.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mAdapter != null && storeListResponse != null && storeListResponse.rows != null && storeListResponse.rows.size() > 0) {
            mAdapter.addAll(storeListResponse.rows);
        }
    }

    @Override
    public void loadStoreFailure() {
        showShortToastNoOffset("获取门店列表失败");
    }

    /**
     * Saves the coordinates and the real city for later use, including the "realcity" fallback in
     * createTabName. It then resets "click_area" to "全部" and reloads page 0.
     */
    @Override
    public void locationSuccess(String lat, String lng, String currentCity) {
        SpManager.putStringValue("Latitude", lat);
        SpManager.putStringValue("Longitude", lng);
        SpManager.putStringValue("realcity", currentCity);
        SpManager.putStringValue("click_area", "全部");
        currentPage = 0;
        mStorePresenter.getStoreList(currentPage, distanceId, commodityDetailId, keywords, flag, flagId, true);
    }

    /**
     * When location is declined, nothing is saved and page 0 is reloaded with the current filters.
     */
    @Override
    public void locationDecline() {
        currentPage = 0;
        mStorePresenter.getStoreList(currentPage, distanceId, commodityDetailId, keywords, flag, flagId, true);
    }

    /**
     * Views are unbound before the presenters are detached and the four subscriptions are
     * cancelled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachBinder(unbinder);
        detachPresenter(storeConditionPresenter);
        detachPresenter(mStorePresenter);
        unsubscribe(locationSubscription);
        unsubscribe(regionSubscription);
        unsubscribe(distanceSubscription);
        unsubscribe(commoditySubscription);
    }

    /**
     * Skips a subscription that was never created or is already cancelled.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Stops location updates, releases the city filter popup and stores true under
     * "IS_NEED_FRESH_CITY" before the base class is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
        }
        if (cityFilterLayout != null) {
            cityFilterLayout.onDestory();
        }
        SPUtils.Instance.put("IS_NEED_FRESH_CITY", true);
        super.onDestroy();
    }

    /**
     * Acts only while the list is empty: with the menu open the state view shows empty data,
     * otherwise it returns to normal. mAdapter is set in initTabView, before the tabs that call
     * this exist.
     */
    @Override
    public void tabClicked() {
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            if (dropDownMenu.isShowing()) {
                changeState(StateView.EMPTY_DATA);
            } else {
                changeState(StateView.NORMAL);
            }
        }
    }
}
