/*
 * Applies a commodity choice from the drop-down: it stores the id on the activity, shows the
 * specification on the tab, closes the menu and starts a refresh of the list.
 */
package com.garnora.android.client.module.homepage.activity;

import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;

import rx.functions.Action1;

class RoadHelpCommodityAction implements Action1<StoreServiceCondition.CommodityDetail> {
    final RoadHelpActivity activity;

    RoadHelpCommodityAction(RoadHelpActivity activity) {
        this.activity = activity;
    }

    @Override
            public void call(StoreServiceCondition.CommodityDetail commodityDetail) {
                // Skipped entirely once the menu is unbound, so the id also stays unchanged.
                if (activity.dropDownMenu != null) {
                    activity.commodityDetailId = commodityDetail.id;
                    activity.dropDownMenu.setTabText(commodityDetail.specification);
                    activity.dropDownMenu.closeMenu();
                    activity.mRecyclerView.autoRefresh();
                }
            }
        }
