package com.garnora.android.client.video;

import android.util.Log;

import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Logs player info events by code, and the log text names each case. Only the view given to the
 * constructor is non-null.
 */
public class OnInfoListener implements PLOnInfoListener {
    private static final String TAG = "OnInfoListener";

    private PLVideoTextureView textureView;
    private PLVideoView mVideoView;
    public OnInfoListener(PLVideoTextureView textureView) {
        this.textureView = textureView;
    }
    public OnInfoListener(PLVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }
    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 10004:
                Log.i(TAG, "video frame rendering, ts = " + extra);
                break;
            case 10005:
                Log.i(TAG, "audio frame rendering, ts = " + extra);
                break;
            case 10003:
                Log.i(TAG, "Gop Time: " + extra);
                break;
            case 200:
                Log.i(TAG, "Connected !");
                break;
            // mVideoView is checked before textureView. If neither is set, nothing is logged.
            case 340:
                // 只有对应构造函数传入的那个视图不为空
                if (mVideoView != null) {
                    Log.i(TAG, mVideoView.getMetadata().toString());
                } else if (textureView != null) {
                    Log.i(TAG, textureView.getMetadata().toString());
                }
                break;
            case 10001:
                Log.i(TAG, "Rotation changed: " + extra);
                break;
            case 10002:
                Log.i(TAG, "First audio render time: " + extra + "ms");
                break;
            case 802:
                Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                break;
            default:
                break;
        }
    }

    private void updateStatInfo() {
        // Integer division truncates, for example 1500 / 1024 = 1. Only mVideoView is read here.
        long bitrate = mVideoView.getVideoBitrate() / 1024;
        String text = bitrate + "kbps, " + mVideoView.getVideoFps() + "fps";
    }
}
