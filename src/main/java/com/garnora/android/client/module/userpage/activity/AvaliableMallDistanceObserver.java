/*
 * Reacts to a chosen distance filter by closing the activity's drop-down menu, storing the
 * distance id in the activity and starting an automatic list refresh; failures are only printed.
 */
package com.garnora.android.client.module.userpage.activity;

import com.garnora.android.client.common.DefaultObserver;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;

class AvaliableMallDistanceObserver extends DefaultObserver<StoreServiceCondition.Distance> {
    final AvaliableMallActivity activity;

    AvaliableMallDistanceObserver(AvaliableMallActivity activity) {
        this.activity = activity;
    }

    protected void onSuccess(StoreServiceCondition.Distance distance) {
        activity.dropDownMenu.closeMenu();
        // The id is written before autoRefresh is started.
        activity.distance = distance.id;
        activity.mRecyclerView.autoRefresh();

    }

    protected void onFail(Throwable throwable) {
        throwable.printStackTrace();

    }
}
