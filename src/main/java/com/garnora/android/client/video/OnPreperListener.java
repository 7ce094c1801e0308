package com.garnora.android.client.video;

import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Only the view from the chosen constructor is set. The prepared time is received but not used.
 */
public class OnPreperListener implements PLOnPreparedListener {

    private PLVideoView mVideoView;
    private PLVideoTextureView textureView;



    public OnPreperListener(PLVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }
    public OnPreperListener(PLVideoTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public void onPrepared(int preparedTime) {

    }
}
