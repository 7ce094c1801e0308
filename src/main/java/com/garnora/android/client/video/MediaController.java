package com.garnora.android.client.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class MediaController extends LinearLayout {
    /**
     * These ids are looked up by name among the platform's own drawables, and getIdentifier
     * returns 0 when a name is not found.
     */
    public static final int IC_MEDIA_PAUSE_ID = Resources.getSystem().getIdentifier("ic_media_pause", "drawable", "android");
    public static final int IC_MEDIA_PLAY_ID = Resources.getSystem().getIdentifier("ic_media_play", "drawable", "android");

    private SeekBar seekBar;
    private ImageButton imageButtonLarge;//大按钮显示
    public ImageButton imageButtonContro;


    /**
     * A message with what == 0 hides the controller; show(int) schedules it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hide();
                    break;
            }
        }
    };

    public MediaController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MediaController(Context context) {
        this(context, null);
    }


    private void init(Context context) {
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        imageButtonContro = new ImageButton(context);
        imageButtonContro.setImageResource(IC_MEDIA_PLAY_ID);
        imageButtonContro.setBackgroundColor(Color.TRANSPARENT);

        addView(imageButtonContro, params);

    }

    /**
     * Shows the controller with no timeout, so it stays visible until hide() is called.
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * The hide is scheduled only when the controller is hidden. Calling this while it is visible
     * neither restarts the timer nor adds another hide.
     */
    public void show(int millis) {
        if (!isShowing()) {
            setVisibility(View.VISIBLE);
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, millis);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
