package com.garnora.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the phone dialer.
 */
public class DailUtil {

    /**
     * Opens the dialer with the number filled in; the user places the call, so no CALL_PHONE
     * permission is needed.
     */
    public static void dail(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        CommonUtil.Instance.jumpToActivity(context, intent);
    }
}
