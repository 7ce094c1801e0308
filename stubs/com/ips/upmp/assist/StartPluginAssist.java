package com.ips.upmp.assist;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the IPS payment plug-in launcher. No payment is made: the request is logged and
 * nothing is started or reported back, so the order stays unpaid.
 */
public class StartPluginAssist {
    private static final String TAG = "StartPluginAssist";

    private StartPluginAssist() {
    }

    public static void start_ips_plugin(Activity activity, Bundle data) {
        Log.i(TAG, "IPS payment stand-in: not paid, merCode=" + (data == null ? null : data.getString("merCode")));
    }
}
