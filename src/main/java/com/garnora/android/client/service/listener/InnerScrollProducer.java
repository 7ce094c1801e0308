/*
 * Accepts the watcher that a scrolling view reports its scroll events to.
 */
package com.garnora.android.client.service.listener;

import android.support.v4.view.ScrollingView;

public interface InnerScrollProducer<ScrollView extends ScrollingView> {
    void setInnerScrollingWatcher(InnerScrollWatcher<ScrollView> sw);
}
