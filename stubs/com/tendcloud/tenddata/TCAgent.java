package com.tendcloud.tenddata;

import android.content.Context;

/**
 * Stand-in for the TalkingData analytics agent. Events are dropped.
 */
public class TCAgent {

    private TCAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
