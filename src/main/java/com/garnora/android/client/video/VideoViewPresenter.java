/*
 * Drives a video player screen: it wires the player view to a cover image, a buffering bar and a
 * MediaController, sets decoding and logging options, and attaches the player's callback
 * listeners. Views come either straight from the first constructor or by id lookup in the activity
 * in the second, and both end in init(), which needs all views set. A play/pause button on the
 * controller toggles playback and refreshes its icon, and a touch on the video shows the
 * controller. Callers then use setVideoPath, start, pause and stopPlayback to drive playback.
 */
package com.garnora.android.client.video;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BasePresenter;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;

public class VideoViewPresenter extends BasePresenter {

    private PLVideoView mVideoView;
    private ImageView ivCoverView;
    private ProgressBar pbBuffer;
    MediaController controller;
    String videoPath;
    private GestureDetector detector;

    /**
     * Does not pass an activity to the superclass; init reads intent extras only when the
     * inherited mToolBarActivity is non-null.
     */
    public VideoViewPresenter(PLVideoView mVideoView, ImageView ivCoverView, ProgressBar pbBuffer, MediaController controller) {
        this.mVideoView = mVideoView;
        this.ivCoverView = ivCoverView;
        this.pbBuffer = pbBuffer;
        this.controller = controller;
        init();
    }

    public VideoViewPresenter(StateActivity mToolBarActivity) {
        super(mToolBarActivity);
        // The activity's layout must already contain these ids, since init dereferences every view
        // found here.
        mVideoView = (PLVideoView) mToolBarActivity.findViewById(R.id.videoView);
        ivCoverView = (ImageView) mToolBarActivity.findViewById(R.id.ivCoverView);
        pbBuffer = (ProgressBar) mToolBarActivity.findViewById(R.id.pbBuffer);
        controller = (MediaController) mToolBarActivity.findViewById(R.id.controller);
        init();
    }

    private void init() {
        mVideoView.setCoverView(ivCoverView);
        mVideoView.setBufferingIndicator(pbBuffer);
        // 1 -> hw codec enable, 0 -> disable [recommended]
        int codec = 0;
        // The intent extra "mediaCodec" turns hardware decoding on; with no activity or no extra,
        // codec stays 0 (disabled).
        if (mToolBarActivity != null) {
            codec = mToolBarActivity.getIntent().getIntExtra("mediaCodec", 0);
        }


        AVOptions options = new AVOptions();

        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);

        // 1 -> hw codec enable, 0 -> disable [recommended]
        options.setInteger("mediacodec", codec);

        // The "disable-log" extra picks between the two log-level values below; it defaults to
        // false, which gives level 0.
        boolean disableLog = false;
        if (mToolBarActivity != null) {
            disableLog = mToolBarActivity.getIntent().getBooleanExtra("disable-log", false);
        }

        options.setInteger("log-level", disableLog ? 5 : 0);
        mVideoView.setAVOptions(options);

        mVideoView.setOnInfoListener(new OnInfoListener(mVideoView));

        mVideoView.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener(mVideoView));

        mVideoView.setOnBufferingUpdateListener(new OnBufferingUpdateListener(mVideoView));

        mVideoView.setOnCompletionListener(new OnCompletionListener(mVideoView));

        mVideoView.setOnErrorListener(new OnErrorListener(mVideoView));

        mVideoView.setOnPreparedListener(new OnPreperListener(mVideoView));

        mVideoView.setOnSeekCompleteListener(new OnSeekCompleteListener(mVideoView));
        // One should set this option to a boolean value to indicate whether the player should loop playback.
        mVideoView.setLooping(false);

        // The toggle decides from isPlaying before the call, then updataUI reads isPlaying again
        // so the icon follows the state right after start or pause.
        controller.imageButtonContro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracing hooks bracket the handler body; the toggle logic sits between them.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                {
                    if (mVideoView.isPlaying()) {
                        pause();
                    } else {
                        start();
                    }
                    updataUI();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Only onDown does any work; every other callback returns false or does nothing.
        detector = new GestureDetector(mToolBarActivity, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Every touch-down on the video calls controller.show(3000). Returning true lets
                // the GestureDetector keep tracking the gesture, and the touch listener passes
                // this value back, so the view consumes the touch.
                controller.show(3000);
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });

    }

    /**
     * Chooses the controller button image from the current player state: the pause icon while
     * playing, the play icon otherwise.
     */
    private void updataUI() {
        if (mVideoView.isPlaying()) {
            controller.imageButtonContro.setImageResource(MediaController.IC_MEDIA_PAUSE_ID);
        } else {
            controller.imageButtonContro.setImageResource(MediaController.IC_MEDIA_PLAY_ID);
        }
    }

    /**
     * Keeps the path in videoPath as well as handing it to the player.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        mVideoView.setVideoPath(videoPath);
    }

    /**
     * Hides the controller whenever playback starts, whether a caller or the toggle button starts
     * it.
     */
    public void start() {
        mVideoView.start();
        controller.hide();
    }

    public void pause() {
        mVideoView.pause();
    }

    public void stopPlayback() {
        mVideoView.stopPlayback();
    }
}
