package com.garnora.android.client.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.garnora.android.client.R;

/**
 * Loading dialog of one activity (BaseToolBarActivity.baseShowLoading). It shows the same
 * dialog_loading_layout the StateView uses, cannot be dismissed by touching outside, and is
 * dropped with its activity through onDestroy.
 */
public class CustomLoading {

    private Activity mActivity;
    private Dialog mDialog;

    private CustomLoading(Activity activity) {
        mActivity = activity;
        mDialog = new Dialog(activity, R.style.myEmptyDialog);
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_loading_layout, null);
        // The layout starts hidden for StateView, which shows it on demand; the dialog always shows it.
        content.setVisibility(View.VISIBLE);
        mDialog.setContentView(content);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Each call builds a new loading dialog bound to activity; the caller keeps it for that
     * activity's lifetime.
     */
    public static CustomLoading getInstance(Activity activity) {
        return new CustomLoading(activity);
    }

    /**
     * Does nothing once the activity is finishing, or after onDestroy.
     */
    public void showDialog() {
        if (mDialog != null && !mActivity.isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog and drops it, so its window does not outlive the activity.
     */
    public void onDestroy() {
        hideDialog();
        mDialog = null;
        mActivity = null;
    }
}
