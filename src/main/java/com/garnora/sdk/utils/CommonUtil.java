package com.garnora.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.widget.TextView;

import com.garnora.sdk.SdkManager;

import java.util.regex.Pattern;

/**
 * Common helpers: starting activities, text clean-up, mobile number check and installed-app
 * checks.
 */
public enum CommonUtil {
    Instance;

    /**
     * Mainland mobile numbers: 11 digits starting with 1 and then 3 to 9.
     */
    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A context that is not an activity (application, service) gets FLAG_ACTIVITY_NEW_TASK, which
     * Android requires there.
     */
    public void jumpToActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void jumpToActivity(Context context, Class<?> cls) {
        jumpToActivity(context, new Intent(context, cls));
    }

    public void jumpToActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        jumpToActivityForResult(activity, new Intent(activity, cls), requestCode);
    }

    public void jumpToActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Null and the text "null" (what string joining makes of a null) become ""; other text is
     * trimmed.
     */
    public String parseEmpty(String str) {
        if (str == null || "null".equals(str.trim())) {
            return "";
        }
        return str.trim();
    }

    public boolean isMobileNo(String mobile) {
        return mobile != null && MOBILE_NO.matcher(mobile.trim()).matches();
    }

    /**
     * Adds strike-through to the text's paint, keeping its other flags.
     */
    public void setTextStrikeThrough(TextView textView) {
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Asks the package manager whether the package is installed.
     */
    public boolean isInstalledPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Needs no context: asks the package manager through the app's context (SdkManager). The
     * package must be named in the manifest's queries to be seen on Android 11 and later.
     */
    public static boolean isInstallByRead(String packageName) {
        return Instance.isInstalledPackage(SdkManager.getContext(), packageName);
    }
}
