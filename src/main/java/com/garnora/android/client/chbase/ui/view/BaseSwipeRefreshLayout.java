package com.garnora.android.client.chbase.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout whose spinner can be cleared after a fixed delay.
 */
public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Same 3 second limit as the refresh of BasePtrRecyclerFragment.
     */
    private static final long REFRESH_DELAY = 3000;

    public BaseSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops the refresh spinner after 3 seconds, whether or not the reload has finished.
     */
    public void postDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, REFRESH_DELAY);
    }
}
