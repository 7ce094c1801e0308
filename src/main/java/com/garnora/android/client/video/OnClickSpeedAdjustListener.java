package com.garnora.android.client.video;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * This is a plain helper, not a player listener: callers invoke each method to pass its fixed
 * value to setPlaySpeed.
 */
public class OnClickSpeedAdjustListener {
    private PLVideoTextureView mVideoView;

    public OnClickSpeedAdjustListener(PLVideoTextureView mVideoView) {
        this.mVideoView = mVideoView;
    }
    public void onClickNormal() {
        mVideoView.setPlaySpeed(0x10001);
    }

    public void onClickFaster() {
        mVideoView.setPlaySpeed(0x20001);
    }

    public void onClickSlower() {
        mVideoView.setPlaySpeed(0x10002);
    }
}
