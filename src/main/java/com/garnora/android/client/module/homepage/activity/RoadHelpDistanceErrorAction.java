/*
 * Prints the stack trace of a failure in the distance selection stream and changes nothing else.
 */
package com.garnora.android.client.module.homepage.activity;

import rx.functions.Action1;

class RoadHelpDistanceErrorAction implements Action1<Throwable> {
    final RoadHelpActivity activity;

    RoadHelpDistanceErrorAction(RoadHelpActivity activity) {
        this.activity = activity;
    }

    @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
