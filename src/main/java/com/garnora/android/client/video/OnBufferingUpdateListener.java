package com.garnora.android.client.video;

import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Each constructor sets just one of the two views and leaves the other null. Buffering updates are
 * currently ignored.
 */
public class OnBufferingUpdateListener implements PLOnBufferingUpdateListener {

    private PLVideoTextureView textureView;
    private PLVideoView mVideoView;
    public OnBufferingUpdateListener(PLVideoTextureView textureView) {
        this.textureView = textureView;
    }
    public OnBufferingUpdateListener(PLVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }
    @Override
    public void onBufferingUpdate(int percent) {

    }
}
