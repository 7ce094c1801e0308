/*
 * Requests runtime permissions for activities and checks whether they are held. The instance path
 * pairs requestPermission, which records the request code, with requestPermissionResult. The
 * activity must call requestPermissionResult from its permission-result callback so the registered
 * listener hears of the grant or denial. The static helpers either request a fixed set through
 * AndPermission or check single permissions against the application context.
 */
package com.garnora.android.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.service.listener.PermissionCheckListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/**
 * 权限检查工具
 */
public class PermissionCheckUtil {

    private PermissionCheckUtil(){

    }
    private static PermissionCheckUtil instance;
    /**
     * Lazily creates the one instance under a class lock, so the listener and the stored request
     * code are shared by all callers.
     */
    public static PermissionCheckUtil getInstance(){
        if (instance == null) {
            synchronized(PermissionCheckUtil.class){
                if(instance == null)
                    instance = new PermissionCheckUtil();
            }
        }
        return instance;
    }
    /**
     * The request code used by requestAppPermission and by the static requestPermission.
     */
    public static int APP_PERMISSION_REQUEST_CODE = 100;
    private PermissionCheckListener checkListener;
    /**
     * 存储请求码
     * */
    private int mRequestCode = -1;
    /**
     * Ignores results whose code differs from the last requestPermission call and results that
     * carry no grants. Only the first permission and grant are read, matching the single
     * permission requested. With no listener set, nothing happens.
     */
    public void requestPermissionResult(int requestCode, String permission[], int grantResults[]){
        if(requestCode != mRequestCode || grantResults == null || grantResults.length <= 0){
            return;
        }
        int grantResult = grantResults[0];
        if(grantResult == PackageManager.PERMISSION_GRANTED){
            if(checkListener != null){
                checkListener.permissionSuccess(permission[0], requestCode);
                return;
            }
        }else{
            if(checkListener != null){
                checkListener.permissionDecline(permission[0], requestCode);
                return;
            }
        }
    }
    public void requestPermission(Activity activity, String needCheckPermisson, int requestCode){
        // Stored before asking so that requestPermissionResult can match the reply; a later
        // request overwrites it, so only the most recent one is reported.
        mRequestCode = requestCode;
        String[] needRequest = new String[]{needCheckPermisson};
        ActivityCompat.requestPermissions(activity, needRequest, requestCode);
    }

    public void setCheckListener(PermissionCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Asks for seven permissions at once through AndPermission, with the activity itself as the
     * callback under code 100. The rationale dialog appears only when show is true; otherwise the
     * rationale prompt is skipped.
     */
    public static void requestAppPermission(final Activity activity, final boolean show){
        AndPermission.with(activity).requestCode(APP_PERMISSION_REQUEST_CODE).callback(activity).
                rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        if(show) {
                            AndPermission.rationaleDialog(activity,rationale).show();
                        }
                    }
                }).permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA).start();
    }
    /**
     * Does not set mRequestCode, so requestPermissionResult reports its result only when the
     * stored code happens to be 100.
     */
    public static void requestPermission(final Activity activity, String needCheckPermisson){
        String[] needRequest = new String[]{needCheckPermisson};
        ActivityCompat.requestPermissions(activity, needRequest, APP_PERMISSION_REQUEST_CODE);
    }

    public static boolean checkStoragePermission(){
        boolean result = AndPermission.hasPermission(GenAndApplication.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result;
    }

    /**
     * True only when both coarse and fine location are granted.
     */
    public static boolean checkLocationPremission() {
        boolean coarseLocation = AndPermission.hasPermission(GenAndApplication.context, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean fineLocation = AndPermission.hasPermission(GenAndApplication.context, Manifest.permission.ACCESS_FINE_LOCATION);
        return coarseLocation && fineLocation;
    }
    public static boolean checkCameraPermission(){
        boolean result = AndPermission.hasPermission(GenAndApplication.context, Manifest.permission.CAMERA);
        return result;
    }
}
