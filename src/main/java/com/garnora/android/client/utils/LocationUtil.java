/*
 * Wraps the AMap location client as a lazily created singleton that takes one high-accuracy fix
 * with an address and reports it through a LocationCallback. requestLocation starts locating at
 * once when coarse location permission is held; otherwise it asks for the permission through
 * PermissionCheckUtil, and the activity must forward the result to
 * requestLocationPermissionResult. Each accepted fix is also stored in SPUtils under the address,
 * city, province, latitude and longitude keys. setCallBack must be called before a fix or an error
 * arrives, since the listener calls the callback without a null check.
 */
package com.garnora.android.client.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.service.listener.PermissionCheckListener;
import com.garnora.sdk.utils.SPUtils;

public class LocationUtil {

	private static LocationUtil instance;
	
	private AMapLocationClient mLocationClient = null;
	
	private AMapLocationClientOption mLocationOption = null;

	private  LocationCallback callBack;
	
	/**
	 * Time of the last accepted fix; because it starts at 0, the first fix always passes the 10 s
	 * throttle.
	 */
	private long lastTime;
	
	private PermissionCheckUtil permissionCheckUtil;
	private final String locationPermission = "android.permission.ACCESS_COARSE_LOCATION";
	private final int requestCode = 1000;
	
	public interface LocationCallback {
		void locationSuccess(String lat, String lng, String city);
		void locationDecline();
	}
	
	private LocationUtil(){

		mLocationClient = new AMapLocationClient(GenAndApplication.getContext());
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// One-shot mode: each startLocation yields a single fix, with address lookup, Wi-Fi
		// scanning and a 30 s network timeout.
		mLocationOption.setOnceLocation(true);
		mLocationOption.setOnceLocationLatest(true);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setHttpTimeOut(30000);
		mLocationOption.setWifiScan(true);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
	}
	
	public static LocationUtil getInstance(){
		if(instance == null){
			instance = new LocationUtil();
		}
		return instance;
	}
	
	/**
	 * Replaces the listener on every call, then starts the client.
	 */
	public void startLocation(){
		//设置定位监听
		mLocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				// A null location is ignored and no callback is made.
				if (aMapLocation != null) {
					if (aMapLocation.getErrorCode() == 0) {
						long temp = System.currentTimeMillis();
						// Fixes within 10 s of the last accepted one are dropped with no callback:
						// a fix at t is kept, one at t+4 s is ignored, and one at t+11 s is kept.
						if(temp - lastTime > 10 * 1000){
							SPUtils.Instance.put("detailaddress",aMapLocation.getAddress());
							lastTime = System.currentTimeMillis();
							//定位成功回调信息，设置相关消息
							String city = aMapLocation.getCity();
							String provience = aMapLocation.getProvince();
							double latitude = aMapLocation.getLatitude();
							double longitude = aMapLocation.getLongitude();
							SPUtils.Instance.put("realcity",city);
							SPUtils.Instance.put("realprovience",provience);
							SPUtils.Instance.put("location_lat", String.valueOf(latitude));
							SPUtils.Instance.put("location_lng", String.valueOf(longitude));
							callBack.locationSuccess(String.valueOf(latitude), String.valueOf(longitude), city);
							
						}
						
					} else {
						//显示错误信息，ErrCode是错误码，errInfo是错误信息
						Log.e("AmapError","location Error, ErrCode:"
								+ aMapLocation.getErrorCode() + ", errInfo:"
								+ aMapLocation.getErrorInfo());
						// A non-zero error code is reported as a decline, the same path a refused
						// permission takes.
						callBack.locationDecline();
					}
				}
			}
		});
		
		mLocationClient.startLocation();
	}
	
	public void requestLocation(Activity activity){
		if(checkLocationPermission()){
			startLocation();
		}else{
			permissionCheckUtil = PermissionCheckUtil.getInstance();
			
			permissionCheckUtil.setCheckListener(new PermissionCheckListener() {
				
				@Override
				public void permissionSuccess(String permission, int requestCode) {
					startLocation();
				}
				
				@Override
				public void permissionDecline(String permission, int requestCode) {
					if(callBack != null){
						callBack.locationDecline();
					}
				}
			});
			
			permissionCheckUtil.requestPermission(activity, locationPermission, requestCode);
		}
	}
	
	/**
	 * permissionCheckUtil is assigned only in requestLocation's permission branch, so this call
	 * must follow such a request.
	 */
	public void requestLocationPermissionResult(int requestCode,String[] permissions,int[] grantResult){
		permissionCheckUtil.requestPermissionResult(requestCode, permissions, grantResult);
	}
	
	public void setCallBack(LocationCallback callBack) {
		this.callBack = callBack;
	}
	
	public boolean checkLocationPermission(){
		int checkSelfPermission = ActivityCompat.checkSelfPermission(GenAndApplication.getContext(), locationPermission);
		
		return checkSelfPermission == PackageManager.PERMISSION_GRANTED;
	}
	
	public void onDestory(){
		mLocationClient.onDestroy();
	}
	
	public void stopLocation(){
		mLocationClient.stopLocation();
	}
}
