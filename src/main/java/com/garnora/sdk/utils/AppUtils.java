/*
 * Static app-state helpers. They cache a debug flag read from ApplicationInfo, keep a persisted
 * first-run flag through SpManager, and check or open the device GPS setting.
 */
package com.garnora.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class AppUtils {

    private static Boolean isDebug = null;
    private static final String FIRST_START = "first_start";

    public static boolean isDebug() {
        // Reports false until syncIsDebug has run.
        return isDebug == null ? false : isDebug.booleanValue();
    }

    public static void syncIsDebug(Context context) {
        if (isDebug == null) {
            // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. The value is computed once, and contexts
            // passed in later calls are ignored.
            isDebug = context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & 2) != 0;
        }
    }

    public static boolean isFirstRunning() {
        // The first call returns true and stores false, so every later call, even after a restart,
        // returns false.
        boolean isFirstRun = SpManager.loadBooleanValue(FIRST_START, true);
        if (isFirstRun) {
            SpManager.putBooleanValue(FIRST_START, false);
        }
        return isFirstRun;
    }

   public static boolean checkGPSIsOpen(Context context) {
        boolean isOpen;
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // 通过GPS卫星定位
        isOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    /**
     * The result comes back to the activity's onActivityResult with this requestCode, where
     * checkGPSIsOpen can be called again.
     */
    public static void openGpsSetting(Activity context, int requestCode){
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivityForResult(intent, requestCode);
    }
}
