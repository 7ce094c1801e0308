package com.garnora.android.client.utils;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.common.IUploadView;
import com.garnora.android.client.common.presenter.UploadLatlngPresenter;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.log.LogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 上传经纬度工具并访问网络
 */

public class PushLocationUtil implements AMapLocationListener, IUploadView {
    /**
     * The client is built on the application context rather than mContext, so the caller's context
     * is not held by it. mContext is used only for the permission request dialogs.
     */
    private AMapLocationClient  mLocationClient = null;           //声明mLocationClient对象
    private AMapLocationClientOption mLocationOption = null;      //声明AMapLocationClientOption对象
    private UploadLatlngPresenter commodityPresenter;             //上传经纬度的p层
    private Context mContext;

    public PushLocationUtil(Context mContext) {                                     //需要传递上下文对象
        mLocationClient = new AMapLocationClient(GenAndApplication.getContext());
        mLocationOption =  new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);                  //设置定位模式为高精度模式
        mLocationOption.setOnceLocation(false);                                 //设置是否只定位一次,默认为false
        mLocationOption.setNeedAddress(false);                                  //设置是否返回地址信息（默认返回地址信息）
        // 5 * 60 * 1000 = 300000 ms. Because once-location is off, a new fix arrives about every
        // five minutes, and each successful fix triggers one upload.
        mLocationOption.setInterval(5 * 60 * 1000);
        mLocationOption.setHttpTimeOut(30000);                                 //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mLocationOption.setWifiScan(true);                                     //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差

        mLocationClient.setLocationOption(mLocationOption);                     //给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(this);                              //设置定位回调监听,这里要实现AMapLocationListener接口,AMapLocationListener接口只有onLocationChanged方法可以实现，用于接收异步返回的定位结果
        // This object is passed to the presenter as its IUploadView, so the upload results come
        // back to uploadSucc and uploadFailure below.
        commodityPresenter = new UploadLatlngPresenter(this);           //直接初始化

        this.mContext = mContext;
    }
    /**
     * This only checks the permission and never prompts for it. If it is granted, locating starts;
     * if not, only a toast is shown and no fix is requested.
     */
    public void startLocation() {                               //做权限判断
        if (PermissionCheckUtil.checkLocationPremission()) {
            getPermissionYes(null);
        } else {
            getPermissionNo( null);
        }
    }
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is ignored. Error code 0 is a usable fix and is uploaded. Any other code
        // just logs "0:0" and uploads nothing.
        if (aMapLocation != null) {
            int mCode = aMapLocation.getErrorCode();

            if (mCode == 0) {
                double _lat = aMapLocation.getLatitude();
                double _lng = aMapLocation.getLongitude();
                LogUtils.d("lat:lng" , _lat  + ":" + _lng );
                commodityPresenter.uploadLatLng(_lat, _lng);

            } else {
                LogUtils.d("lat:lng" , "0:0");
            }
        }
    }

    private void requestLocationPermission() {
        AndPermission.with(mContext)
                .requestCode(100)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mContext,rationale).show();
                    }
                })
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .start();
    }
    /**
     * Starts continuous locating, and results arrive in onLocationChanged. The list argument is
     * not read.
     */
    void getPermissionYes(List<String> grantedPermissions) {
        Log.e("push_utils_success","push_utils_success");
        mLocationClient.startLocation();
    }


    void getPermissionNo(List<String> deniedPermissions) {
        CustomToast.Instance.showDefaultToast("获取定位权限失败,请手动打开定位权限");
    }

    /**
     * Does nothing when the presenter is null.
     */
    public void detachPresenter() {
        if (commodityPresenter != null)
            commodityPresenter.detachView();
    }

    /**
     * The loading and empty-state callbacks do nothing because this class shows no UI of its own.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void dismissEmptyData() {

    }

    @Override
    public void uploadSucc() {
        LogUtils.d("上传成功");
    }

    @Override
    public void uploadFailure() {
        LogUtils.d("上传失败");
    }



}
