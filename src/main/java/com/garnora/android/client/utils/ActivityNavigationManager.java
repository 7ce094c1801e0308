/*
 * Starts app screens through one shared instance and stores an optional ActivityTransferData under
 * the "open_activity_key" extra, which getIntentData reads back on the receiving screen. Most
 * methods add FLAG_ACTIVITY_NEW_TASK when they are given the GenAndApplication context, because
 * starting an activity from a context that is not an Activity requires that flag. The for-result
 * variants take an Activity, add no flag and always use request code 1025.
 */
package com.garnora.android.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.common.activity.ScanHugePhotoActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.petroleumcard.activity.PaymentActivity;

public class ActivityNavigationManager {

    private static ActivityNavigationManager mManager;

    private ActivityNavigationManager() {
    }

    /**
     * The instance is created on the first call and returned afterwards. The class has no other
     * fields, so each method acts only on its arguments.
     */
    public static ActivityNavigationManager getInstance() {
        if (mManager == null) {
            mManager = new ActivityNavigationManager();
        }
        return mManager;
    }

    public void goActivity(Context context, Class<? extends Activity> clazz) {
        Intent intent = new Intent(context, clazz);
        if (context instanceof GenAndApplication) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The string goes under "data", not "open_activity_key", so getIntentData cannot retrieve it.
     */
    public void ScanHugePhotoActivity(Context context, View view, String data) {
        Intent intent = new Intent(context, ScanHugePhotoActivity.class);
        intent.putExtra("data", data);
        if (context instanceof GenAndApplication) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Scales up from the view's top-left, starting at size 0x0; start coordinates are relative
        // to the view itself.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, 0, 0);
        ActivityCompat.startActivity(context, intent, options.toBundle());
    }


    /**
     * When data is null the extra is left out, and getIntentData then returns null on the
     * receiving screen.
     */
    public void goActivity(Context context, Class<? extends Activity> clazz, ActivityTransferData data) {
        Intent intent = new Intent(context, clazz);
        if (data != null) {
            intent.putExtra("open_activity_key", data);
        }
        if (context instanceof GenAndApplication) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /**
     * Takes no caller context: it uses GenAndApplication.context, which must already be set, and
     * adds the new-task flag unconditionally.
     */
    public void goActivity(Class<? extends Activity> clazz, ActivityTransferData data) {
        Context context = GenAndApplication.context;
        Intent intent = new Intent(context, clazz);
        if (data != null) {
            intent.putExtra("open_activity_key", data);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Both for-result variants deliver results to the caller's onActivityResult with request code
     * 1025, so the caller must check for that code.
     */
    public void goActivityForResult(Activity context, Class<? extends Activity> clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivityForResult(intent, 1025);
    }

    public void goActivityForResult(Activity context, Class<? extends Activity> clazz, ActivityTransferData data) {
        Intent intent = new Intent(context, clazz);
        if (data != null) {
            intent.putExtra("open_activity_key", data);
        }
        context.startActivityForResult(intent, 1025);
    }


    public void goLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (context instanceof GenAndApplication) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike goActivity, the extra is put even when data is null.
     */
    public void goPaymentActivity(Context context, ActivityTransferData data) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("open_activity_key", data);
        if (context instanceof GenAndApplication) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns null when the extra is absent. The cast throws ClassCastException if a different
     * Serializable was stored under this key.
     */
    public ActivityTransferData getIntentData(Activity activity) {
        return (ActivityTransferData) activity.getIntent().getSerializableExtra("open_activity_key");
    }

    public void goSettingActivity(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        // This check is broader than the GenAndApplication test used elsewhere: any context that
        // is not an Activity, such as a service, gets the new-task flag here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
