/*
 * Runs the home screen, a pull-to-refresh list showing a top banner, a centre banner, commodity
 * categories and store lists, each loaded by a presenter that calls back through the view
 * interfaces implemented here. init binds the views, starts location when permitted and subscribes
 * to LocationMessage on RxBus. Each message sets the city label and requests nearby stores, plus
 * favourite stores when the user is logged in. Location results pass through locationTip, which
 * may ask the user before switching city. Both store lists collect in one shared item bean that
 * reaches the adapter only when the lists it waits for have arrived.
 */
package com.garnora.android.client.module.homepage.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.chbase.ui.view.BaseRecyclerView;
import com.garnora.android.client.chbase.ui.view.BaseSwipeRefreshLayout;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.HomeBannerBean;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.module.homepage.activity.CityListActivity;
import com.garnora.android.client.module.homepage.adapter.HomeListAdapter;
import com.garnora.android.client.module.homepage.entity.HomeCommodityBean;
import com.garnora.android.client.module.homepage.entity.HomeListItemBean;
import com.garnora.android.client.module.homepage.entity.HomeTopBanner;
import com.garnora.android.client.module.homepage.entity.LocationMessage;
import com.garnora.android.client.module.homepage.presenter.HomeFavoriteStorePresenter;
import com.garnora.android.client.module.homepage.presenter.HomeNearnessStorePresenter;
import com.garnora.android.client.module.homepage.presenter.HomePresenter;
import com.garnora.android.client.module.homepage.view.HomeFavoriteStoreView;
import com.garnora.android.client.module.homepage.view.HomeNearnessStoreView;
import com.garnora.android.client.module.homepage.view.HomeView;
import com.garnora.android.client.module.mallpage.presenter.StoreConditionPresenter;
import com.garnora.android.client.module.search.activity.SearchActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.activity.MsgActivity;
import com.garnora.android.client.utils.DialogUtil;
import com.garnora.android.client.utils.LocationUtil;
import com.garnora.android.client.utils.PermissionCheckUtil;
import com.garnora.sdk.utils.SPUtils;
import com.garnora.sdk.utils.SpManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HomeFragment extends BaseFragment implements HomeView, HomeNearnessStoreView,
        HomeFavoriteStoreView,
        LocationUtil.LocationCallback {

    private HomePresenter homePresenter;
    private HomeFavoriteStorePresenter favoritePresenter;
    private HomeNearnessStorePresenter nearnessPresenter;
    /**
     * Built with a null view; it is asked only once for the service-condition list, with an empty
     * city code.
     */
    private StoreConditionPresenter storeConditionPresenter;
    /**
     * Each section is handed to it through its own setter as that section's callback arrives.
     */
    private HomeListAdapter homeAdapter;
    @BindView(R.id.home_bar)
    RelativeLayout homeBar;
    @BindView(R.id.home_tx_city)
    TextView mCityTv;
    @BindView(R.id.iv_home_search)
    ImageView mSearchIv;
    @BindView(R.id.home_search_tip)
    TextView homeSearchTip;
    @BindView(R.id.msg_iv)
    ImageView msgIv;
    @BindView(R.id.refreshView)
    BaseRecyclerView refreshView;
    @BindView(R.id.swipe_ptr_lay)
    BaseSwipeRefreshLayout baseSwipeRefreshLayout;

    /**
     * Shared accumulator for the favourite and nearby store lists; the same instance goes to
     * setStoreList every time. Its lists are never reset, so after the first round a fresh nearby
     * list is pushed at once alongside the older favourites.
     */
    HomeListItemBean homeListitemBean = new HomeListItemBean();

    private LocationUtil locationUtil;

    private Unbinder unbinder;

    /**
     * Held so onDestroyView can stop receiving location messages.
     */
    private Subscription locationSubscription;


    @Override
    protected int layoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(View contentView) {
        // Views must be bound first, since the subscriber below writes to mCityTv.
        initView(contentView);
        requestPermission();
        // The handler calls the store presenters, so it relies on initPresenter having created
        // them by the time a message is posted.
        locationSubscription = RxBus.getInstance().toObservable(LocationMessage.class).subscribe(new Action1<LocationMessage>() {
                    @Override
                    public void call(LocationMessage locationMessage) {
                        mCityTv.setText(locationMessage.city);
                        requestNearnessStore(locationMessage);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only logged; with RxJava 1 an exception thrown in the handler above also
                        // ends up here, and the subscription stops after that.
                        throwable.printStackTrace();
                    }
                });
    }

    private void requestNearnessStore(LocationMessage message) {
        // Favourites need a logged-in user; nearby stores are always requested.
        if (UserInfoManager.isReallyLogin()) {
            favoritePresenter.getFavoriteStores(message.latitude, message.longitude);
        }
        nearnessPresenter.getNearnessStoresList(message.latitude, message.longitude);
    }

    public void requestPermission() {
        // The list arguments of both methods below are unused, so null is passed.
        if (PermissionCheckUtil.checkLocationPremission()) {
            getPermissionYes(null);
        } else {
            permissiondenied(null);
        }

    }

    void getPermissionYes(List<String> grantPermissions) {
        locationUtil = LocationUtil.getInstance();
        // Results return to locationSuccess or locationDecline on this fragment.
        locationUtil.setCallBack(this);
        locationUtil.startLocation();
    }

    void permissiondenied(List<String> PermissionsDeny) {
        showShortToast("获取定位权限失败,请手动打开定位权限");
    }

    private void initView(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        // Starts with the saved chosen city, or the default city string when none is saved.
        mCityTv.setText((String) SPUtils.Instance.get("clickcity", "上海市"));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        refreshView.instanceForLayoutManager(manager);
        homeAdapter = new HomeListAdapter(getActivity(), this);
        refreshView.setAdapter(homeAdapter);
        baseSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Replays the saved coordinates and city through RxBus: the chosen city, else the
                // located one. With nothing saved, all three are empty strings, so the city label
                // is cleared.
                LocationMessage locationMessage = new LocationMessage();
                locationMessage.latitude = SpManager.loadStringValue("location_lat", "");
                locationMessage.longitude = SpManager.loadStringValue("location_lng", "");
                locationMessage.city = SpManager.loadStringValue("clickcity", SpManager.loadStringValue("realcity", ""));
                RxBus.getInstance().post(locationMessage);
                // A pull also reloads banners and commodities, not just the location-based store
                // lists.
                refreshData();
                baseSwipeRefreshLayout.postDelay();
            }
        });
    }

    @Override
    protected void initPresenter() {
        homePresenter = new HomePresenter(this);
        favoritePresenter = new HomeFavoriteStorePresenter(this);
        nearnessPresenter = new HomeNearnessStorePresenter(this);
        storeConditionPresenter = new StoreConditionPresenter(null);
        // Banners and commodities load at once; store lists wait for the first LocationMessage.
        refreshData();
        getStroeCondition();
    }

    private void getStroeCondition() {
        String cityCode = "";
        storeConditionPresenter.getServiceConditionList(cityCode);
    }


    private void refreshData() {
        // These type strings come back in loadBannerSuccess and loadBannerFailure, which act only
        // on exactly "center" and "banner".
        homePresenter.getTopAdvertisement("center");
        homePresenter.getTopAdvertisement("banner");
        homePresenter.getCommodityList("c_home");

    }

    @OnClick({R.id.home_tx_city, R.id.iv_home_search, R.id.msg_iv})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.home_tx_city:
                Intent intent = new Intent(getActivity(), CityListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.msg_iv:
                // A user who is not really logged in goes to account binding when isWxLogin holds,
                // otherwise to login; the return keeps them off the message screen.
                if (!UserInfoManager.isReallyLogin()) {
                    if (UserInfoManager.isWxLogin()) {
                        BindAccountActivity.launch(getActivity());
                    } else {
                        LoginActivity.launch(getActivity());
                    }
                    return;
                }
                MsgActivity.launch(getActivity());
                break;
            case R.id.iv_home_search:
                SearchActivity.launch(getActivity(), "1");
                break;
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError() {

    }

    /**
     * The other HomeView state callbacks here are empty, so errors are the only state shown, as a
     * toast.
     */
    @Override
    public void error(String messge) {
        showShortToastNoOffset(messge);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void dismissEmptyData() {

    }

    @Override
    public void loadBannerSuccess(List<HomeBannerBean> bannerModelList, String type) {
        // Either way the adapter gets a new row: a null or empty list becomes a bean whose
        // bannerBeanList is null, so an empty top list still yields obtainTopBannerBean with a
        // null list. A type other than "banner" or "center" is ignored.
        if (type.equals("banner")) {
            if (bannerModelList != null && bannerModelList.size() > 0) {
                HomeTopBanner topBanner = new HomeTopBanner();
                topBanner.bannerBeanList = bannerModelList;
                homeAdapter.setBannerList(HomeListItemBean.obtainTopBannerBean(topBanner));
            } else {
                HomeTopBanner topBanner = new HomeTopBanner();
                topBanner.bannerBeanList = null;
                homeAdapter.setBannerList(HomeListItemBean.obtainTopBannerBean(topBanner));
            }
        } else if (type.equals("center")) {
            if (bannerModelList != null && bannerModelList.size() > 0) {
                HomeTopBanner topBanner = new HomeTopBanner();
                topBanner.bannerBeanList = bannerModelList;
                homeAdapter.setCenterBannerList(HomeListItemBean.obtaincenterBannerBean(topBanner));
            } else {
                HomeTopBanner topBanner = new HomeTopBanner();
                topBanner.bannerBeanList = null;
                homeAdapter.setCenterBannerList(HomeListItemBean.obtaincenterBannerBean(topBanner));
            }
        }
    }

    @Override
    public void loadBannerFailure(String bannerType) {
        // Failure is handled exactly like an empty result for the same banner type.
        if (bannerType.equals("banner")) {
            HomeTopBanner topBanner = new HomeTopBanner();
            topBanner.bannerBeanList = null;
            homeAdapter.setBannerList(HomeListItemBean.obtainTopBannerBean(topBanner));
        } else if (bannerType.equals("center")) {
            HomeTopBanner topBanner = new HomeTopBanner();
            topBanner.bannerBeanList = null;
            homeAdapter.setCenterBannerList(HomeListItemBean.obtaincenterBannerBean(topBanner));
        }

    }

    @Override
    public void loadCommoditySuccess(List<CommodityCategory> commodityBeanList) {
        HomeCommodityBean commodityBean = new HomeCommodityBean();
        // Passed on as received, so it may be null or empty.
        commodityBean.commodityBeanList = commodityBeanList;
        homeAdapter.setHotCommitifyList(HomeListItemBean.obtainCommidityBean(commodityBean));
    }

    @Override
    public void loadCommodityFailure() {
        HomeCommodityBean commodityBean = new HomeCommodityBean();
        // Failure yields a commodity row with a null list rather than no update.
        commodityBean.commodityBeanList = null;
        homeAdapter.setHotCommitifyList(HomeListItemBean.obtainCommidityBean(commodityBean));
    }


    /**
     * Decides what to do with a fresh fix by comparing it with the saved chosen city. If no city
     * is saved or the located city is empty, the fix is posted as is. If both are set and differ,
     * for example saved A and located B, a dialog asks first: only the switch button saves and
     * posts, and declining passes no listener, so nothing is posted and no store lists load from
     * this fix. If they match, the fix is posted without saving.
     */
    private void locationTip(final String la, final String lo, final String realCity) {
        String clickCity = SpManager.loadStringValue("clickcity", "");
        if (TextUtils.isEmpty(clickCity) || TextUtils.isEmpty(realCity)) {
            LocationMessage locationMessage = new LocationMessage();
            locationMessage.city = realCity;
            locationMessage.latitude = la;
            locationMessage.longitude = lo;
            RxBus.getInstance().post(locationMessage);
        } else if (!clickCity.equals(realCity)) {
            DialogUtil.showWarningDialog(getActivity(), "提示", "您当前的城市与定位城市不一致，是否切换到定位城市", "切换", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Only this path saves coordinates, which onRefresh later replays; the other
                    // branches leave the saved values untouched.
                    SpManager.putStringValue("location_lat", la);
                    SpManager.putStringValue("location_lng", lo);
                    SpManager.putStringValue("clickcity", realCity);

                    LocationMessage locationMessage = new LocationMessage();
                    locationMessage.city = realCity;
                    locationMessage.latitude = la;
                    locationMessage.longitude = lo;

                    RxBus.getInstance().post(locationMessage);
                    NBSEventTraceEngine.onClickEventExit();
                }
            }, "不切换", null);
        } else {
            LocationMessage locationMessage = new LocationMessage();
            locationMessage.city = realCity;
            locationMessage.latitude = la;
            locationMessage.longitude = lo;
            RxBus.getInstance().post(locationMessage);
        }
    }

    @Override
    public void locationSuccess(String latitude, String longitude, String currentCity) {
        locationTip(latitude, longitude, currentCity);
    }

    @Override
    public void locationDecline() {
        // Nothing is posted, so store lists stay unrequested until a refresh replays saved values.
        showShortToastNoOffset("获取位置信息失败");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind keeps a late message from touching mCityTv after ButterKnife
        // has cleared it.
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
        unbinder.unbind();
        homePresenter.detachView();
        favoritePresenter.detachView();
        nearnessPresenter.detachView();
    }

    @Override
    public void loadNearnessStoresSuccess(List<StoresBean> bannerModelList) {
        // The nearby list is always kept. When logged in, it is pushed only once favoriteList is
        // non-null, which either the favourite success or the favourite failure callback sets.
        // When logged out, favourites are never requested, so it is pushed at once.
        homeListitemBean.nearnessList = bannerModelList;
        if (UserInfoManager.isReallyLogin()) {
            if (homeListitemBean.favoriteList != null) {
                homeAdapter.setStoreList(homeListitemBean);
            }
        } else {
            homeAdapter.setStoreList(homeListitemBean);
        }
    }

    /**
     * A failure leaves the store section as it was; nothing is pushed.
     */
    @Override
    public void loadNearnessStoresFailure() {

    }

    @Override
    public void loadFavoriteStoresSuccess(List<StoresBean> bannerModelList) {
        // When not logged in, the received list is not stored, and the bean is pushed only if
        // nearby stores are already there.
        if (UserInfoManager.isReallyLogin()) {
            homeListitemBean.favoriteList = bannerModelList;
            if (homeListitemBean.nearnessList != null) {
                homeAdapter.setStoreList(homeListitemBean);
            }
        } else {
            if (homeListitemBean.nearnessList != null) {
                homeAdapter.setStoreList(homeListitemBean);
            }
        }
    }

    @Override
    public void loadFavoriteStoresFailure() {
        // An empty list is put in place so the wait in loadNearnessStoresSuccess ends; favourites
        // already loaded are kept rather than cleared.
        if (homeListitemBean.favoriteList == null) {
            homeListitemBean.favoriteList = new ArrayList<StoresBean>();
        }
        if (homeListitemBean.nearnessList != null) {
            homeAdapter.setStoreList(homeListitemBean);
        }
    }
}
