/*
 * Handles errors from the commodity selection stream by printing the stack trace only, leaving the
 * menu and list as they were.
 */
package com.garnora.android.client.module.homepage.activity;

import rx.functions.Action1;

class RoadHelpCommodityErrorAction implements Action1<Throwable> {
    final RoadHelpActivity activity;

    RoadHelpCommodityErrorAction(RoadHelpActivity activity) {
        this.activity = activity;
    }

    @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
