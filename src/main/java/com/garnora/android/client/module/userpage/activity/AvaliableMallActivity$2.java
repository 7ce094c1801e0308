package com.garnora.android.client.module.userpage.activity;

import rx.functions.Action1;

class AvaliableMallActivity$2 implements Action1<Throwable> {
    final AvaliableMallActivity activity;

    AvaliableMallActivity$2(AvaliableMallActivity activity) {
        this.activity = activity;
    }

    /**
     * The failure is only logged; Rx delivers nothing more after an error.
     */
    public void call(Throwable throwable) {
        throwable.printStackTrace();

    }
}
