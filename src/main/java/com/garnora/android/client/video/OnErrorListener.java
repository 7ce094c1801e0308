package com.garnora.android.client.video;

import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;

public class OnErrorListener implements PLOnErrorListener {
    private PLVideoTextureView textureView;
    private PLVideoView mVideoView;
    public OnErrorListener(PLVideoTextureView textureView) {
        this.textureView = textureView;
    }
    public OnErrorListener(PLVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }
    /**
     * Always returns false, so every error is reported as not handled by this listener.
     */
    @Override
    public boolean onError(int errorCode) {
        return false;
    }
}
