package com.garnora.android.client.chbase.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Dialog without a title and with a transparent window, so subclasses draw their own frame.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
