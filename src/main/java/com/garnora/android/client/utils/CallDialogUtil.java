/*
 * Asks the user to confirm a phone call and then places it, requesting the CALL_PHONE permission
 * first if needed. One shared instance holds a context and the last call intent. showCallDialog
 * shows a yes/no warning dialog. Choosing yes builds the call intent and places the call at once
 * if the permission is already granted; otherwise it asks the fragment, or the activity when
 * fragment is null, for the permission. The host must pass its permission result to
 * requestPermissionsResult, which then places the call with the stored intent. onDestroy clears
 * the context, and later calls fall back to the top activity.
 */
package com.garnora.android.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garnora.android.client.R;
import com.garnora.android.client.widget.CustomToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 拨打电话弹窗工具类
 */
public class CallDialogUtil {
    /**
     * The request code used for every permission request here; requestPermissionsResult reacts
     * only to this value.
     */
    public static final int REQUEST_CODE = 100;

    private static CallDialogUtil mCallDialogUtil = null;
    private Context context;
    private Intent mIntent;

    private CallDialogUtil(Context context) {
        this.context = context;
    }

    /**
     * The context is used only when the instance is first created. Later calls return the same
     * instance and ignore their argument.
     */
    public static CallDialogUtil getInstance(Context context) {
        if (mCallDialogUtil == null) {
            synchronized (CallDialogUtil.class) {// 二次过滤
                if (mCallDialogUtil == null) {
                    mCallDialogUtil = new CallDialogUtil(context);
                }
            }
        }
        return mCallDialogUtil;
    }

    public void showCallDialog(Fragment fragment, Activity activity, String num, String desc) {
        // The context is null after onDestroy, so the top activity is used instead.
        if (context == null) {
            context = AppManager.Instance.getTopActivity();
        }
        // With no description, the prompt shows the number itself.
        if (desc == null) {
            desc = num;
        }
        final String finalPhoneNum;
        // Hyphens are removed before dialing, for example "12-34-56" becomes "123456". A null or
        // empty number is kept as it is and rejected when the user chooses yes.
        if (!TextUtils.isEmpty(num)) {
            finalPhoneNum = num.replace("-", "");
        } else {
            finalPhoneNum = num;
        }
        // The dialog is attached to the activity argument, while its texts come from the stored
        // context.
        DialogUtil.showWarningDialog(activity,
                context.getString(R.string.tv_reminder),
                context.getString(R.string.tv_isCall) + desc,
                context.getString(R.string.tv_no),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        //不做任何处理
                        NBSEventTraceEngine.onClickEventExit();
                    }
                },
                context.getString(R.string.tv_yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (!TextUtils.isEmpty(finalPhoneNum)) {
                            // Kept in a field because callPhone may run later, after the
                            // permission callback, and must reuse this intent.
                            mIntent = new Intent(Intent.ACTION_CALL);
                            mIntent.setData(Uri.parse(context.getString(R.string.tv_tel) + finalPhoneNum));
                            // Added because the stored context may not be an Activity, and
                            // starting an activity from such a context requires this flag.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                //打电话权限未授权
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                                    // shouldShowRequestPermissionRationale returns true after an
                                    // earlier denial. This branch only adds an explanatory toast;
                                    // the request that follows is the same as in the other branch.
                                    CustomToast.Instance.showDefaultToast(context.getString(R.string.tv_call_permission_reminder));
                                    // Fragment上调用requestPermissions，会回调到Fragment的onRequestPermissionsResult中，不会回调到activity的onRequestPermissionsResult中
                                    if (fragment == null) {
                                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                                    } else {
                                        fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                                    }
                                } else {
                                    // If the user chose not to be asked again, the system denies
                                    // the request without a prompt, and requestPermissionsResult
                                    // then shows the denial toast.
                                    if (fragment == null) {
                                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                                    } else {
                                        fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                                    }
                                }
                            } else {
                                //已经授权直接拨打
                                callPhone();
                            }
                        } else {
                            // An empty number builds no intent and requests no permission; only
                            // this short toast appears.
                            Toast.makeText(context, "电话号码为空", Toast.LENGTH_SHORT).show();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    /**
     * Relies on mIntent set by a yes-click in showCallDialog; before any such click the field is
     * still null.
     */
    private void callPhone() {
        if (context == null) {
            context = AppManager.Instance.getTopActivity();
        }
        context.startActivity(mIntent);
    }

    /**
     * Only the first grant result is checked because a single permission is requested. An empty
     * array, as happens when the request is interrupted, counts as a denial.
     */
    public void requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    CustomToast.Instance.showDefaultToast("已被拒绝拨打电话权限");
                }
                break;
        }
    }

    /**
     * Only the context is cleared. The shared instance and mIntent remain, and the next call falls
     * back to the top activity.
     */
    public void onDestroy() {
        if (context != null){
            context = null;
        }
    }
}
