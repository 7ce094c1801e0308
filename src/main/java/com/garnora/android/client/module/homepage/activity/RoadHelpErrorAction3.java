package com.garnora.android.client.module.homepage.activity;

import rx.functions.Action1;

class RoadHelpErrorAction3 implements Action1<Throwable> {
    final RoadHelpActivity activity;

    RoadHelpErrorAction3(RoadHelpActivity activity) {
        this.activity = activity;
    }

    @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
