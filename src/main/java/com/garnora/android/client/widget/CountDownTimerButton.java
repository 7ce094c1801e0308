package com.garnora.android.client.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * "Get verification code" button. startCountDown disables it and shows the seconds left until a
 * new code may be asked for; at the end the original label comes back and it is enabled again.
 */
public class CountDownTimerButton extends Button {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;
    private static final long INTERVAL_MILLIS = 1000;

    private CountDownTimer mTimer;
    private CharSequence mOriginalText;

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts a 60 s countdown; a countdown already running is restarted.
     */
    public void startCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mOriginalText = getText();
        }
        setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                resetButton();
            }
        };
        mTimer.start();
    }

    private void resetButton() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mOriginalText);
        }
        setEnabled(true);
    }

    /**
     * A countdown left running would keep ticking on a view that is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        resetButton();
        super.onDetachedFromWindow();
    }
}
