/*
 * Shows a confirm dialog that asks the user to log in, and on confirm opens LoginActivity for a
 * result.
 */
package com.garnora.android.client.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.garnora.android.client.R;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.sdk.utils.CommonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public enum PromptUtil {
    Instance;

    public void showLoginConfirmDialog(final Activity activity, String title) {
        // An empty or null title falls back to the default title string.
        if (TextUtils.isEmpty(title)){
            title = activity.getResources().getString(R.string.dialog_title_default);
        }
        // The heading text is always the default title; the caller's title, or the default again,
        // goes in the next text slot.
        DialogUtil.showWarningDialog(activity, activity.getString(R.string.dialog_title_default), title, true,
                activity.getString(R.string.dialog_cancel), null, true,
                activity.getString(R.string.dialog_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The calling activity receives request code 529 in onActivityResult after
                        // login. The NBS enter and exit calls bracket the click for tracing.
                        CommonUtil.Instance.jumpToActivityForResult(activity, LoginActivity.class, 529);
                        activity.overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, true, true);
    }
}
