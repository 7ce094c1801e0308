/*
 * Applies a region choice from the drop-down: it shows the name on the tab, saves the name under
 * click_area through SpManager, closes the menu and refreshes the list.
 */
package com.garnora.android.client.module.homepage.activity;

import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.garnora.sdk.utils.SpManager;

import rx.functions.Action1;

class RoadHelpRegionAction implements Action1<StoreServiceCondition.Region> {
    final RoadHelpActivity activity;

    RoadHelpRegionAction(RoadHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(StoreServiceCondition.Region region) {
        // Skipped, including the save, once unbinding has cleared dropDownMenu.
        if (activity.dropDownMenu != null) {
            activity.dropDownMenu.setTabText(region.name);
            SpManager.putStringValue("click_area", region.name);
            activity.dropDownMenu.closeMenu();
            activity.mRecyclerView.autoRefresh();
        }
    }
}
