/*
 * Reacts to a current-city update by reading the city saved under clickcity and writing it on the
 * first tab of the activity's drop-down menu, or a failure label when none is stored.
 */
package com.garnora.android.client.module.homepage.activity;

import android.text.TextUtils;

import com.garnora.android.client.common.DefaultObserver;
import com.garnora.android.client.module.homepage.event.UpdateCurrentCityEvent;
import com.garnora.sdk.utils.SpManager;

/**
 * 当前城市更新后刷新下拉菜单中的城市标签.
 */
class RoadHelpCityObserver extends DefaultObserver<UpdateCurrentCityEvent> {
    RoadHelpCityObserver(RoadHelpActivity activity) {
        this.activity = activity;
    }

    final RoadHelpActivity activity;

    @Override
    protected void onSuccess(UpdateCurrentCityEvent updateCurrentCityEvent) {
        // Missing and empty values both default to an empty string and take the failure branch.
        String clickcity = SpManager.loadStringValue("clickcity", "");
        if (TextUtils.isEmpty(clickcity)) {
            // dropDownMenu is null after unbinding, so the update is skipped.
            if (activity.dropDownMenu != null) {
                activity.dropDownMenu.setTabText("获取城市信息失败", 0);
            }
            return;
        }
        if (activity.dropDownMenu != null) {
            activity.dropDownMenu.setTabText(clickcity, 0);
        }
    }
}
