package com.garnora.android.client.module.mallpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.mallpage.entity.StoreMapBean;
import com.garnora.android.client.module.mallpage.presenter.MapPresenter;
import com.garnora.android.client.module.mallpage.view.MapLocationView;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.NumberUtil;

import java.util.List;

/**
 * 门店地图: every store that matches the store list's distance and service filters, as a marker
 * (name and address) on an AMap 2D map that shows them all.
 */
public class StoreLocationActivity extends BaseToolBarActivity implements MapLocationView {

    private static final String EXTRA_DISTANCE_ID = "distanceId";
    private static final String EXTRA_COMMODITY_DETAIL_ID = "commodityDetailId";
    private static final String EXTRA_IS_ROAD_HELP = "isRoadHelp";

    private MapView mapView;
    private AMap aMap;
    private MapPresenter mapPresenter;
    private String distanceId;
    private String commodityDetailId;

    /**
     * isRoadHelp marks the road-help store search; it only changes the title.
     */
    public static void launch(Activity activity, String distanceId, String commodityDetailId, boolean isRoadHelp) {
        Intent intent = new Intent(activity, StoreLocationActivity.class);
        intent.putExtra(EXTRA_DISTANCE_ID, distanceId);
        intent.putExtra(EXTRA_COMMODITY_DETAIL_ID, commodityDetailId);
        intent.putExtra(EXTRA_IS_ROAD_HELP, isRoadHelp);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayoutID() {
        return R.layout.activity_store_location;
    }

    @Override
    public String initActivityTitle() {
        return getString(getIntent().getBooleanExtra(EXTRA_IS_ROAD_HELP, false)
                ? R.string.store_location_road_help_title : R.string.store_location_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        distanceId = getIntent().getStringExtra(EXTRA_DISTANCE_ID);
        commodityDetailId = getIntent().getStringExtra(EXTRA_COMMODITY_DETAIL_ID);
        mapView = (MapView) findViewById(R.id.store_map);
        mapView.onCreate(savedInstanceState);
        mapPresenter = new MapPresenter(this);
    }

    @Override
    protected void initViews() {
        aMap = mapView.getMap();
    }

    @Override
    protected void initViewsListener() {
    }

    @Override
    protected void loadData() {
        mapPresenter.getStoreList(distanceId, commodityDetailId);
    }

    @Override
    public void loadStoreSuccess(List<StoreMapBean> response) {
        aMap.clear();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        int count = 0;
        LatLng first = null;
        for (StoreMapBean bean : response) {
            // Stores without coordinates have no place on the map.
            if (TextUtils.isEmpty(bean.latitude) || TextUtils.isEmpty(bean.longitude)) {
                continue;
            }
            LatLng latLng = new LatLng(NumberUtil.Instance.toDouble(bean.latitude), NumberUtil.Instance.toDouble(bean.longitude));
            aMap.addMarker(new MarkerOptions().position(latLng).title(bean.name).snippet(bean.address));
            bounds.include(latLng);
            count++;
            if (first == null) {
                first = latLng;
            }
        }
        // One store is shown close up; several so that all of them are on the map.
        if (count == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 14));
        } else if (count > 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 60));
        }
    }

    @Override
    public void loadStoreFailure() {
        CustomToast.Instance.showDefaultToast(getString(R.string.store_location_error));
    }

    @Override
    public void showLoading() {
        baseShowLoading();
    }

    @Override
    public void hideLoading() {
        baseHideLoading();
    }

    @Override
    public void networkError() {
        baseHideLoading();
        CustomToast.Instance.showDefaultToast(getString(R.string.store_location_error));
    }

    /**
     * A server message; MapPresenter leaves the loading dialog up for it, so it is closed here.
     */
    @Override
    public void error(String msg) {
        baseHideLoading();
        CustomToast.Instance.showDefaultToast(msg);
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void dismissEmptyData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mapPresenter != null) {
            mapPresenter.detachView();
        }
        super.onDestroy();
        mapView.onDestroy();
    }
}
