package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the PLDroid texture player view. It is the stand-in PLVideoView (Android's
 * VideoView) with a display aspect ratio setting.
 */
public class PLVideoTextureView extends PLVideoView {

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The video is always fitted inside the view keeping its aspect ratio, which is mode 1 (fit
     * parent), the only mode the app asks for; other modes are not offered.
     */
    public void setDisplayAspectRatio(int ratio) {
    }
}
