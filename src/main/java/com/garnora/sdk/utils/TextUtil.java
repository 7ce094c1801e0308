package com.garnora.sdk.utils;

import android.widget.TextView;

/**
 * Text helpers for views.
 */
public enum TextUtil {
    Instance;

    /**
     * The view's text without leading and trailing blanks.
     */
    public String getTvString(TextView textView) {
        return textView.getText().toString().trim();
    }
}
