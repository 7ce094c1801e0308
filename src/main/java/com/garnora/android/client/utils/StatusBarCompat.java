package com.garnora.android.client.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.garnora.android.client.R;
import com.garnora.sdk.utils.DisplayUtils;

/**
 * Adds a view as tall as the status bar inside android.R.id.content. Below API 19 (KITKAT) every
 * method here does nothing.
 */
public class StatusBarCompat {
    /**
     * 状态栏默认颜色
     */
    public static final int COLOR_DEFAULT       = R.drawable.status_bar_def_color;
    private static final int INVALID_VAL        = -1;

    /**
     * 4.4以上设置状态栏颜色
     */
    @SuppressLint("InlinedApi")
    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (contentView == null) {
                return;
            }

            // INVALID_VAL (-1) selects COLOR_DEFAULT. Any other value is taken as a resource id
            // for setBackgroundResource.
            int _color = COLOR_DEFAULT;
            if (statusColor != INVALID_VAL) {
                _color = statusColor;
            }
            //判断有没有预留位
            View _statusBarView = null;
            // Child 0 is the page layout, so index 1 is where an earlier call appended the bar
            // view.
            if (contentView.getChildCount() > 1) {
                _statusBarView = contentView.getChildAt(1);
            }
            //预留位高度等于状态栏高度时说明已经加过了，直接设置颜色
            if (_statusBarView != null && _statusBarView.getMeasuredHeight() == DisplayUtils.getStatusBarHeight(activity)) {
                _statusBarView.setBackgroundResource(_color);
                return;
            }
            //创建View
            _statusBarView = new View(activity);
            // The id lets getStatusBarView find this view later.
            _statusBarView.setId(R.id.mmb_status_bar);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(activity));
            _statusBarView.setBackgroundResource(_color);
            contentView.addView(_statusBarView, lp);
        }
    }

    /**
     * 获取StatusBar
     */
    public static View getStatusBarView(Activity activity) {
        // Returns null below API 19, or when compat has not added the bar.
        View _view = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            _view = activity.findViewById(R.id.mmb_status_bar);
        }
        return _view;
    }

    /**
     * 亮色主题的页面布局通过这个函数处理和top的冲突问题
     * 主要原理就是给第一个子view用代码方式设置 android:fitsSystemWindows="true"
     * @param activity 当前activity
     */
    public static void setFitsSystemWindows(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (contentView == null || contentView.getChildCount() <= 0) {
                return;
            }

            // Only the first child gets fitsSystemWindows, which pads it clear of the translucent
            // bar.
            View _firstView = contentView.getChildAt(0);
            if (_firstView != null) {
                _firstView.setFitsSystemWindows(true);
            }
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    @SuppressLint("InlinedApi")
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window _window = activity.getWindow();
            // Passing the flag as both value and mask turns on just this flag and leaves the other
            // window flags as they are.
            _window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置沉浸式导航栏
     */
    @SuppressLint("InlinedApi")
    public static void setTranslucentNavigation(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window _window = activity.getWindow();
            _window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
