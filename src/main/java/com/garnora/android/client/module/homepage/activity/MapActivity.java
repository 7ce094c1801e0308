/*
 * Draws a driving route on a map, from the device's current position to a destination whose
 * latitude and longitude arrive as intent strings, using the AMap location and route-search
 * libraries. initVariable starts location updates every 3000 ms. The first successful fix stops
 * the updates and starts an asynchronous drive search, and onDriveRouteSearched draws the first
 * path, fits the camera and hides the loading overlay. The MapView lifecycle is forwarded from the
 * activity callbacks. The navigation button opens the AMap app with the destination when that app
 * is installed.
 */
package com.garnora.android.client.module.homepage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class MapActivity extends BaseToolBarActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener,
        TraceFieldInterface {
    /**
     * Set up in initVariable, which therefore must run after the layout is set and before
     * initViews calls mapView.getMap().
     */
    private MapView mapView;
    private AMap aMap;
    private ImageView back;
    private TextView navigationTv;
    /**
     * The raw strings are kept because the navigation URI reuses them.
     */
    private String lat;
    private String lng;
    public AMapLocationClient mlocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private RelativeLayout layoutLoading;
    private TextView mTvLoadingText;
    private RouteSearch mRouteSearch;
    /**
     * The listener sets the start point. The route search needs both this and mEndPoint.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint = null;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_map;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.route_map);
        mapView.onCreate(savedInstanceState);
        lat = getIntent().getStringExtra("Latitude");
        lng = getIntent().getStringExtra("Longitude");
        if (!isEmpty(lat, lng)) {
            // Both strings must parse as numbers here, or Double.valueOf throws.
            mEndPoint = new LatLonPoint(Double.valueOf(lat), Double.valueOf(lng));
        }
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new locationListener());
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        mlocationClient.setLocationOption(mLocationOption);
        // Location results arrive in locationListener, and each of them can trigger
        // searchRouteResult.
        mlocationClient.startLocation();
    }

    private boolean isEmpty(String lat, String lng) {
        return TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        layoutLoading = (RelativeLayout) findViewById(R.id.map_loading);
        mTvLoadingText = (TextView) findViewById(R.id.tvToastContent);
        back = (ImageView) findViewById(R.id.map_back);
        navigationTv = (TextView) findViewById(R.id.navagation_tv);
        aMap = mapView.getMap();
        aMap.setTrafficEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // The overlay stays visible until a route result or a failure hides it.
        mTvLoadingText.setText("正在计算路径...");
        mTvLoadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_dimen));
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewsListener() {
        back.setOnClickListener(this);
        navigationTv.setOnClickListener(this);
        // Created here, before any location fix can arrive, because searchRouteResult uses it.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    //计算路线
    public void searchRouteResult() {
        // If either point is missing, the overlay is hidden and a failure toast is shown instead
        // of searching.
        if (mStartPoint != null && mEndPoint != null) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);

            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else {
            layoutLoading.setVisibility(View.GONE);
            CustomToast.Instance.showDefaultToast("计算路径失败");
        }
    }

    @Override
    protected void onResume() { // 重新绘制加载地图
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() { // 暂停地图的绘制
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
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // Stops and releases the location client along with the map.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.map_back:
                finish();
                break;
            case R.id.navagation_tv:
                //导航
                boolean gaode = CommonUtil.isInstallByRead("com.autonavi.minimap");
                if (gaode) {
                    // The URI carries the destination latitude and longitude exactly as they were
                    // received in the intent.
                    Intent it = new Intent("android.intent.action.VIEW",
                            Uri.parse("androidamap://navi?sourceApplication=" +
                                    "Car1jia2" + "&lat=" + lat
                                    + "&lon=" + lng + "&dev=" + 0));
                    it.setPackage("com.autonavi.minimap");
                    startActivity(it);
                } else {
                    CustomToast.Instance.showDefaultToast("您手机上尚未安装导航软件");
                }

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 定义定位服务监听
     **/
    private class locationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // An error code of 0 marks a valid fix. Updates stop after the first one, so the route
            // is computed only once.
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                double latitude;
                double longitude;
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                mStartPoint = new LatLonPoint(latitude, longitude);
                mlocationClient.stopLocation();
                searchRouteResult();
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Old overlays are cleared and the loading view is hidden before the error check, so the
        // overlay never stays visible after a result.
        aMap.clear();
        layoutLoading.setVisibility(View.GONE);
        if (errorCode != AMapException.CODE_AMAP_SUCCESS) {
            CustomToast.Instance.showDefaultToast("计算路径失败");
            return;
        }
        // Only the first path is drawn. Every point of every step goes into both the polyline and
        // the bounds. An empty path list draws nothing and shows no toast.
        if (driveRouteResult != null && driveRouteResult.getPaths() != null && !driveRouteResult.getPaths().isEmpty()) {
            PolylineOptions route = new PolylineOptions().color(getResources().getColor(R.color.theme_color)).width(10);
            LatLngBounds.Builder bounds = LatLngBounds.builder();
            for (DriveStep step : driveRouteResult.getPaths().get(0).getSteps()) {
                for (LatLonPoint point : step.getPolyline()) {
                    route.add(new LatLng(point.getLatitude(), point.getLongitude()));
                    bounds.include(new LatLng(point.getLatitude(), point.getLongitude()));
                }
            }
            aMap.addPolyline(route);
            // Fits the camera to all the route points with 50 pixels of padding.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each of these lifecycle overrides reports the activity to the monitoring agent and also
        // calls the superclass.
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
