/*
 * Handles the version-check reply: the JSON is parsed into a VersionBean with Gson, and if
 * newVersionFlag is "1", static fields on CustomVersionDialogActivity are set from the forced
 * flag. Then either the service's own update dialog is shown, when a localUrl is given, or a web
 * page at upgradeUrl is opened.
 */
package com.garnora.android.client.module.update;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.model.VersionBean;
import com.garnora.android.client.module.common.CommonWebViewActivity;
import com.garnora.sdk.update.AVersionService;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

public class UpdateVersionService extends AVersionService {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onResponses(AVersionService service, String response) {
        // An empty or null reply is ignored.
        if (!TextUtils.isEmpty(response)) {
            Logger.e(response);
            // Any exception here, malformed JSON included, is caught and printed, so a bad reply
            // gives no prompt.
            try {
                Gson gson = new Gson();
                VersionBean mVersionBean = gson.fromJson(response, VersionBean.class);
                if (mVersionBean != null) {

                    String isNeedUpdate = mVersionBean.newVersionFlag;
                    if ("1".equals(isNeedUpdate)) {
                        String isForce = mVersionBean.forced;
                        // forced "1" sets isForceUpdate true and index 2; any other value sets
                        // false and index 1. Both are set before either prompt below.
                        if ("1".equals(isForce)) {
                            CustomVersionDialogActivity.isForceUpdate = true;

                            CustomVersionDialogActivity.customVersionDialogIndex = 2;
                        } else {
                            CustomVersionDialogActivity.isForceUpdate = false;
                            CustomVersionDialogActivity.customVersionDialogIndex = 1;
                        }
                        String localUrl = mVersionBean.localUrl;
                        // With a localUrl the dialog is shown with the bean's description; without
                        // one the update page opens instead.
                        if (!TextUtils.isEmpty(localUrl)) {
                            service.showVersionDialog(localUrl, "版本更新", mVersionBean.description);
                        } else {
                            Intent intent = new Intent(GenAndApplication.getContext(), CommonWebViewActivity.class);
                            intent.putExtra("title", "版本更新");
                            intent.putExtra("url", mVersionBean.upgradeUrl);
                            // The activity is started from the application context rather than an
                            // activity, and Android then requires FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            GenAndApplication.getContext().startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
