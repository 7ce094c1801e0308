package com.garnora.android.client.utils;

/**
 * Guards buttons against double taps: a second tap on the same view id within
 * MIN_CLICK_INTERVAL ms counts as a fast double click.
 */
public class ButtonUtil {

    private static final long MIN_CLICK_INTERVAL = 1000;

    private static long lastClickTime;
    private static int lastViewId;

    /**
     * Returns true when viewId was also the last id seen and less than MIN_CLICK_INTERVAL ms have
     * passed since then. Every call records viewId and the time, so a tap on another id is never
     * a double click.
     */
    public static boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean isFast = viewId == lastViewId && now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        lastViewId = viewId;
        return isFast;
    }
}
