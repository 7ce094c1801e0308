package com.garnora.android.client.widget;

/**
 * Load-more trigger mode, built from an int by mapIntToValue.
 */
public enum LoadMoreMode  {
    CLICK,
    SCROLL;

    /**
     * 1 maps to SCROLL, every other value to CLICK.
     */
    static LoadMoreMode mapIntToValue(final int modeInt) {
        // Zero, negatives and any other unknown value fall back to CLICK.
        switch (modeInt) {
            case 1:
                return SCROLL;
            default:
                return CLICK;
        }
    }
}
