/*
 * Base dialog that places subclass content in a framed container of fixed width, animating it in
 * on start and out before closing. Calling cancel or dismissWithAnimation plays the out animation
 * on the container while fading the window's alpha to zero. When the container animation ends, the
 * container is hidden and the real cancel or dismiss is posted to run afterwards. mCloseFromCancel
 * selects which of the two runs. Subclasses fill the container through inflateMainView.
 */
package com.garnora.android.client.chbase.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.garnora.android.client.R;
import com.garnora.sdk.utils.DisplayUtils;

public abstract class BaseAlertDialog extends BaseDialog {

    private FrameLayout mContentView;

    private Animation inAnim;
    private Animation outAnim;
    private Animation mOverlayOutAnim;
    /**
     * Set just before the out animation starts, and read once that animation ends.
     */
    private boolean mCloseFromCancel;

    public BaseAlertDialog(Context context) {
        super(context);
        mContentView = new FrameLayout(context);

        inAnim = AnimationUtils.loadAnimation(context, R.anim.base_alert_dialog_in);
        outAnim = AnimationUtils.loadAnimation(context, R.anim.base_alert_dialog_out);

        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContentView.setVisibility(View.GONE);
                // Posting lets the close run after the animation callback has returned. It calls
                // the superclass methods directly, so the overridden cancel is not re-entered.
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            BaseAlertDialog.super.cancel();
                        } else {
                            BaseAlertDialog.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Fades the whole window from alpha 1 to 0. For example, halfway through the 120 ms,
        // interpolatedTime is 0.5 and alpha is 0.5.
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.alpha = 1.0f - interpolatedTime;
                    window.setAttributes(wlp);
                }
            }
        };
        mOverlayOutAnim.setDuration(120);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 270 dp to pixels for the container width. The height wraps the inflated
        // content.
        int width = DisplayUtils.dip2px(270);
        setContentView(mContentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView.setBackgroundResource(R.drawable.dialog_base_alert_background);
        inflateMainView(mContentView, LayoutInflater.from(getContext()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Restores full opacity, since a previous close may have left the window faded to 0.
            wlp.alpha = 1.0f;
            window.setAttributes(wlp);
        }
        mContentView.setVisibility(View.VISIBLE);
        mContentView.startAnimation(inAnim);
    }

    @Override
    public void cancel() {
        // Routes cancel through the animation, so the real cancel happens only after the out
        // animation ends.
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        mContentView.startAnimation(outAnim);
        // Starts the window fade alongside the container's out animation. The close itself is tied
        // only to the container animation's end.
        getWindow().findViewById(android.R.id.content).startAnimation(mOverlayOutAnim);
    }

    /**
     * Subclasses inflate their view into the given container. It is called once from onCreate.
     */
    protected abstract View inflateMainView(ViewGroup parent, LayoutInflater inflater);
}
