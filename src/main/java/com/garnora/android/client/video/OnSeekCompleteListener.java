package com.garnora.android.client.video;

import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Only the view from the chosen constructor is set. Seek completion events are received and
 * ignored.
 */
public class OnSeekCompleteListener implements PLOnSeekCompleteListener {
    private PLVideoTextureView textureView;
    private PLVideoView mVideoView;
    public OnSeekCompleteListener(PLVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }
    public OnSeekCompleteListener(PLVideoTextureView textureView) {
        this.textureView = textureView;
    }
    @Override
    public void onSeekComplete() {

    }
}
