package com.garnora.android.client.video;

import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Only the view from the chosen constructor is set. The new width and height are received but not
 * applied anywhere.
 */
public class OnVideoSizeChangedListener implements PLOnVideoSizeChangedListener {


    private PLVideoTextureView textureView;
    private PLVideoView mVideoView;


    public OnVideoSizeChangedListener(PLVideoTextureView textureView) {
        this.textureView = textureView;
    }

    public OnVideoSizeChangedListener(PLVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }
}
