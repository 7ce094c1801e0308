package com.garnora.android.client.module.device.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.device.business.DeviceBizFactory;
import com.garnora.android.client.module.device.business.IDiviceBiz;
import com.garnora.android.client.module.device.entity.DeviceTraceResponse;
import com.garnora.android.client.module.device.entity.TraceContent;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.service.listener.MyClickListener;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.NumberUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 行车轨迹: the bound device's track of one day (today at first) as a line on an AMap 2D map,
 * with markers at its start and end. The toolbar's right text shows the day; tapping it picks
 * another day.
 */
public class DeviceTraceActivity extends BaseToolBarActivity {

    private MapView mapView;
    private AMap aMap;
    private IDiviceBiz deviceTraceBiz;
    private int year;
    /**
     * 1 to 12, as sent to the server.
     */
    private int month;
    private int day;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_device_trace;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.device_trace_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        deviceTraceBiz = DeviceBizFactory.initDeviceBiz(IDiviceBiz.deviceTrace);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
        mapView = (MapView) findViewById(R.id.device_trace_map);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        aMap = mapView.getMap();
        showDay();
    }

    @Override
    protected void initViewsListener() {
        mToolBarPresenter.setRightClickListener(new MyClickListener() {
            @Override
            public void myClick(int position) {
                pickDay();
            }
        });
    }

    @Override
    protected void loadData() {
        baseShowLoading();
        deviceTraceBiz.doRequest(new OkhttpResponseListener<DeviceTraceResponse>() {
            @Override
            public void onSuccess(DeviceTraceResponse model) {
                baseHideLoading();
                showTrace(model.getContent());
            }

            @Override
            public void onFailure() {
                baseHideLoading();
                aMap.clear();
            }
        }, String.valueOf(year), String.valueOf(month), String.valueOf(day));
    }

    private void showDay() {
        mToolBarPresenter.setRight(String.format("%d-%02d-%02d", year, month, day));
    }

    private void pickDay() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {
                year = pickedYear;
                month = pickedMonth + 1;
                day = pickedDay;
                showDay();
                loadData();
            }
        }, year, month - 1, day).show();
    }

    /**
     * Clears the previous day's track first, so a day without points leaves an empty map.
     */
    private void showTrace(List<TraceContent> content) {
        aMap.clear();
        if (content == null || content.isEmpty()) {
            CustomToast.Instance.showDefaultToast(getString(R.string.device_trace_empty));
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (TraceContent traceContent : content) {
            points.add(new LatLng(NumberUtil.Instance.toDouble(traceContent.latitude),
                    NumberUtil.Instance.toDouble(traceContent.longitude)));
        }
        aMap.addPolyline(new PolylineOptions().addAll(points).width(10).color(getResources().getColor(R.color.theme_color)));
        LatLng start = points.get(0);
        LatLng end = points.get(points.size() - 1);
        aMap.addMarker(new MarkerOptions().position(start).title(getString(R.string.device_trace_start)));
        aMap.addMarker(new MarkerOptions().position(end).title(getString(R.string.device_trace_end)));
        // The map is centred between the extreme points of the track.
        double minLat = start.latitude, maxLat = start.latitude, minLng = start.longitude, maxLng = start.longitude;
        for (LatLng point : points) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), 13));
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
        super.onDestroy();
        mapView.onDestroy();
    }
}
