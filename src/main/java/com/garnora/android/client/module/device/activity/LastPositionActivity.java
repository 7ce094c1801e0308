package com.garnora.android.client.module.device.activity;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.device.adapter.DeviceTraceAdapter;
import com.garnora.android.client.module.device.business.DeviceBizFactory;
import com.garnora.android.client.module.device.business.IDiviceBiz;
import com.garnora.android.client.module.device.entity.LastPositionResponse;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.NumberUtil;

/**
 * 最后位置: the bound device's last reported position as a marker on an AMap 2D map. The marker's
 * info window (DeviceTraceAdapter) shows longitude, latitude, time and the looked-up address.
 */
public class LastPositionActivity extends BaseToolBarActivity {

    private MapView mapView;
    private AMap aMap;
    private IDiviceBiz lastPositionBiz;
    private DeviceTraceAdapter infoWindowAdapter;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_last_position;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.device_last_position_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        lastPositionBiz = DeviceBizFactory.initDeviceBiz(IDiviceBiz.lastPosition);
        mapView = (MapView) findViewById(R.id.last_position_map);
        mapView.onCreate(savedInstanceState);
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
        baseShowLoading();
        lastPositionBiz.doRequest(new OkhttpResponseListener<LastPositionResponse>() {
            @Override
            public void onSuccess(LastPositionResponse model) {
                baseHideLoading();
                showPosition(model);
            }

            @Override
            public void onFailure() {
                baseHideLoading();
                CustomToast.Instance.showDefaultToast(getString(R.string.device_last_position_error));
            }
        });
    }

    /**
     * One marker at the reported place, with its info window open, and the map centred on it.
     */
    private void showPosition(LastPositionResponse model) {
        if (infoWindowAdapter != null) {
            infoWindowAdapter.onDetory();
        }
        infoWindowAdapter = new DeviceTraceAdapter(this, model);
        aMap.clear();
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        LatLng latLng = new LatLng(NumberUtil.Instance.toDouble(model.latitude), NumberUtil.Instance.toDouble(model.longitude));
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        marker.showInfoWindow();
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
        if (infoWindowAdapter != null) {
            infoWindowAdapter.onDetory();
        }
        super.onDestroy();
        mapView.onDestroy();
    }
}
