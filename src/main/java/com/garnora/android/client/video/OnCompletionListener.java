package com.garnora.android.client.video;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Only the view from the chosen constructor is set. Completion events arrive here, but nothing is
 * done with them.
 */
public class OnCompletionListener implements PLOnCompletionListener {


    private PLVideoTextureView textureView;
    private PLVideoView mVideoView;
    public OnCompletionListener(PLVideoTextureView textureView) {
        this.textureView = textureView;
    }
    public OnCompletionListener(PLVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }

    @Override
    public void onCompletion() {

    }
}
