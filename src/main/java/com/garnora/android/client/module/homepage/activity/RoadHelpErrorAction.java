/*
 * Prints the stack trace of an error passed to it and takes no other action.
 */
package com.garnora.android.client.module.homepage.activity;

import rx.functions.Action1;

class RoadHelpErrorAction implements Action1<Throwable> {
    final RoadHelpActivity activity;

    RoadHelpErrorAction(RoadHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
