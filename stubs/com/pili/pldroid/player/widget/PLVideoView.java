package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.util.HashMap;

/**
 * Stand-in for the PLDroid player view, on Android's VideoView and MediaPlayer. The PL listeners
 * get MediaPlayer's events and codes. The buffering indicator shows from setVideoPath until the
 * player is ready and while MediaPlayer reports buffering; the cover view hides when the first
 * frame is drawn. The video size is reported once, when the player is ready. Looping and play
 * speed (from Android 6) apply to the current and later players. MediaPlayer does not report
 * frame rate or bit rate, so those read 0.
 */
public class PLVideoView extends VideoView {
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener;
    private PLOnSeekCompleteListener mOnSeekCompleteListener;
    private View mBufferingIndicator;
    private View mCoverView;
    private MediaPlayer mPlayer;
    private boolean mLooping;
    private float mSpeed = 1f;
    private long mOpenTime;
    private int mBufferPercent;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPlayerPrepared(mp);
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setVisible(mBufferingIndicator, true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setVisible(mBufferingIndicator, false);
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    setVisible(mCoverView, false);
                }
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setVisible(mBufferingIndicator, false);
                return mOnErrorListener != null && mOnErrorListener.onError(what);
            }
        });
    }

    public void setAVOptions(AVOptions options) {
    }

    @Override
    public void setVideoPath(String path) {
        mOpenTime = SystemClock.elapsedRealtime();
        mBufferPercent = 0;
        setVisible(mBufferingIndicator, true);
        setVisible(mCoverView, true);
        super.setVideoPath(path);
    }

    @Override
    public void stopPlayback() {
        mPlayer = null;
        setVisible(mBufferingIndicator, false);
        super.stopPlayback();
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    /**
     * The speed is packed as numerator in the high 16 bits and denominator in the low 16 bits:
     * 0x10001 is normal, 0x20001 double, 0x10002 half.
     */
    public void setPlaySpeed(int speed) {
        int numerator = speed >>> 16;
        int denominator = speed & 0xFFFF;
        if (numerator == 0 || denominator == 0) {
            return;
        }
        mSpeed = (float) numerator / denominator;
        applySpeed();
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    public void setCoverView(View view) {
        mCoverView = view;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /**
     * Width, height and duration (ms) of the ready video; empty before that.
     */
    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        if (mPlayer != null) {
            metadata.put("width", String.valueOf(mPlayer.getVideoWidth()));
            metadata.put("height", String.valueOf(mPlayer.getVideoHeight()));
            metadata.put("duration", String.valueOf(getDuration()));
        }
        return metadata;
    }

    public int getVideoFps() {
        return 0;
    }

    public long getVideoBitrate() {
        return 0;
    }

    /**
     * VideoView's own buffering count is replaced by the PL buffering listener, so it is kept
     * here.
     */
    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        mPlayer = mp;
        mp.setLooping(mLooping);
        if (mSpeed != 1f) {
            applySpeed();
        }
        setVisible(mBufferingIndicator, false);
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferPercent = percent;
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete();
                }
            }
        });
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - mOpenTime));
        }
    }

    private void applySpeed() {
        if (mPlayer == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        boolean wasPlaying = mPlayer.isPlaying();
        PlaybackParams params = mPlayer.getPlaybackParams();
        mPlayer.setPlaybackParams(params.setSpeed(mSpeed));
        if (!wasPlaying) {
            // Setting a speed starts a paused player; keep it paused.
            mPlayer.pause();
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
