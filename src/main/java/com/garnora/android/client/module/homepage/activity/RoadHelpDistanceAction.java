/*
 * Applies a distance choice from the drop-down: it shows the label on the tab, stores the id on
 * the activity, closes the menu and refreshes the list.
 */
package com.garnora.android.client.module.homepage.activity;

import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;

import rx.functions.Action1;

class RoadHelpDistanceAction implements Action1<StoreServiceCondition.Distance> {
    final RoadHelpActivity activity;

    RoadHelpDistanceAction(RoadHelpActivity activity) {
        this.activity = activity;
    }

    @Override
            public void call(StoreServiceCondition.Distance distance) {
                // Nothing happens after unbinding, when dropDownMenu is null.
                if (activity.dropDownMenu != null) {
                    activity.dropDownMenu.setTabText(distance.distance);
                    activity.distanceId = distance.id;
                    activity.dropDownMenu.closeMenu();
                    activity.mRecyclerView.autoRefresh();
                }
            }
        }
