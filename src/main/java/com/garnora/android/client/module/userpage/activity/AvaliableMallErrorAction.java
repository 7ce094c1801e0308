/*
 * Prints the stack trace of each error it receives and does nothing else with the activity.
 */
package com.garnora.android.client.module.userpage.activity;

import rx.functions.Action1;

class AvaliableMallErrorAction implements Action1<Throwable> {
    final AvaliableMallActivity activity;

    AvaliableMallErrorAction(AvaliableMallActivity activity) {
        this.activity = activity;
    }

    public void call(Throwable throwable) {
        throwable.printStackTrace();

    }
}
