package com.garnora.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.garnora.sdk.SdkManager;

/**
 * Screen sizes and dp/px conversion, from the display metrics of SdkManager's context.
 */
public class DisplayUtils {

    private static DisplayMetrics getDisplayMetrics() {
        return SdkManager.getContext().getResources().getDisplayMetrics();
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }

    /**
     * px to dp, rounded to the nearest dp.
     */
    public static int px2dip(float pxValue) {
        return (int) (pxValue / getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidthPixels() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeightPixels() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status_bar_height dimension, or 0 when the system defines none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Width (x) and height (y) of the default display, in pixels.
     */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }
}
