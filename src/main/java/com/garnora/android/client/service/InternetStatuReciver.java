/*
 * Shows an on-screen warning while the device has no usable network and hides it once a network
 * returns. On each connectivity broadcast it asks the ConnectivityManager for the active network.
 * If there is none, or it is not available, it adds a clickable TextView straight to the
 * WindowManager; otherwise it removes that view. The ConnectivityManager, WindowManager and view
 * are created lazily and kept in fields, so one receiver instance tracks the single banner it
 * added.
 */
package com.garnora.android.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class InternetStatuReciver extends BroadcastReceiver {

    private ConnectivityManager manager;
    private NetworkInfo networkInfo;
    /**
     * Built on the first warning and reused afterwards. Its attached state or parent is how both
     * methods tell whether the banner is currently on screen.
     */
    private TextView textView;
    private WindowManager windowManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Intents with any other action are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (manager == null) {
                manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            networkInfo = manager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, which is treated
            // the same as an unavailable one.
            if (networkInfo != null && networkInfo.isAvailable()) {
                dissmissWarning();
            } else {
                showwarning(context);
            }
        }
    }

    private void dissmissWarning() {
        // Both fields stay null until showwarning has run once, so a connectivity broadcast before
        // any warning removes nothing.
        if (windowManager != null && textView != null) {
            // isAttachedToWindow needs API 19. Below that, the view's parent is checked instead.
            if (Build.VERSION.SDK_INT >= 19) {
                // The view is removed only while attached, because WindowManager.removeView throws
                // IllegalArgumentException for a view it does not hold.
                if (textView.isAttachedToWindow()) {
                    windowManager.removeView(textView);
                }
            } else if (textView.getParent() != null) {
                windowManager.removeView(textView);
            }
        }
    }

    private void showwarning(final Context context) {

        if (textView == null) {
            textView = new TextView(context);
            textView.setText("网络不给力，点击检查网络设置");

            textView.setTextSize(DisplayUtils.dip2px(6));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#0940D8"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The click uses the context captured when the banner was first built, not the
                    // one from later broadcasts.
                    ActivityNavigationManager.getInstance().goSettingActivity(context);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath while the banner still
        // receives taps.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP;
        // With gravity TOP this offsets the banner from the top edge. A 1920-pixel display with a
        // dip2px(100) of 300 puts its top at 1620.
        layoutParams.y = DisplayUtils.getDisplayHeightPixels() - DisplayUtils.dip2px(100);
        ViewParent parent = textView.getParent();
        // Repeated offline broadcasts reach this point with the view already added. Skipping
        // addView then avoids adding the same view twice, which WindowManager rejects.
        if (parent == null) {
            windowManager.addView(textView, layoutParams);
        }

    }
}
