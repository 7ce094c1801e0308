package com.garnora.android.client.service.listener;

import android.support.v4.view.ScrollingView;

/**
 * Watcher for the scroll events of a ScrollingView
 * @param <ScrollView> A ScrollingView class from which we get scroll events
 */
public interface InnerScrollWatcher<ScrollView extends ScrollingView> {
    /**
     * Called each time the scrolling view has been scrolled
     * @param scrollView : the @link ScrollView scrolling view
     * @param dx the amount of pixels scrolled on x
     * @param dy the amount of pixels scrolled on y
     * @param rescrollOfParent is the event occurs during a parent rescrolling
     */
    void onChildScrolled(ScrollView scrollView, int dx, int dy, boolean rescrollOfParent);

    /**
     * Called when the scrolling view can no longer scroll
     * @param scrollView : the @link ScrollView scrolling view
     */
    void onChildScrollDisabled(ScrollView scrollView);

    /**
     * Called when the scrolling view can again scroll
     * @param scrollView : the @link ScrollView scrolling view
     * @param rescrollOfParent true if is called during a parent rescroll
     */
    void onChildScrollEnabled(ScrollView scrollView, boolean rescrollOfParent);

    /**
     * Called when the scrolling view has been stopped after a scroll
     * @param scrollView : the @link ScrollView scrolling view
     * @param rescrollOfParent true if is called during a parent rescroll
     */
    void onChildScrollStoped(ScrollView scrollView, boolean rescrollOfParent);
}
