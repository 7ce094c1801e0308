package com.garnora.android.client.video;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BasePresenter;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Wires a PLVideoTextureView to its cover image, buffering indicator, event listeners and a
 * tap-to-show play/pause controller.
 */
public class VideoTextureViewPresenter extends BasePresenter {


    private PLVideoTextureView mVideoView;
    MediaController controller;

    private ProgressBar pbBuffer;
    private ImageView ivCoverView;
    private GestureDetector detector;
    String videoPath;

    public VideoTextureViewPresenter(StateActivity toolBarActivity) {
        super(toolBarActivity);
        mVideoView = (PLVideoTextureView) mToolBarActivity.findViewById(R.id.videoView);
        ivCoverView = (ImageView) mToolBarActivity.findViewById(R.id.ivCoverView);
        pbBuffer = (ProgressBar) mToolBarActivity.findViewById(R.id.pbBuffer);
        controller = (MediaController) mToolBarActivity.findViewById(R.id.controller);
        init();
    }

    /**
     * With this constructor, init() reads intent extras only if mToolBarActivity is non-null.
     * Otherwise it uses codec 0 and log-level 0.
     */
    public VideoTextureViewPresenter(PLVideoTextureView mVideoView, ImageView ivCoverView, ProgressBar pbBuffer, MediaController controller) {
        this.mVideoView = mVideoView;
        this.ivCoverView = ivCoverView;
        this.pbBuffer = pbBuffer;
        this.controller = controller;
        init();
    }

    private void init() {
        mVideoView.setCoverView(ivCoverView);
        mVideoView.setBufferingIndicator(pbBuffer);
        int codec = 0;
        if (mToolBarActivity != null) {
            // The "mediaCodec" extra is passed straight through to the "mediacodec" option. A
            // missing extra gives 0.
            codec = mToolBarActivity.getIntent().getIntExtra("mediaCodec", 0);
        }
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10000);
        options.setInteger("mediacodec", codec);
        boolean disableLog = false;
        if (mToolBarActivity != null) {
            disableLog = mToolBarActivity.getIntent().getBooleanExtra("disable-log", false);
        }
        // A "disable-log" extra of true maps to level 5. False or missing maps to 0.
        options.setInteger("log-level", disableLog ? 5 : 0);
        mVideoView.setAVOptions(options);
        mVideoView.setDisplayAspectRatio(1);
        // Every listener gets the texture-view constructor, so its PLVideoView field stays null.
        mVideoView.setOnInfoListener(new OnInfoListener(mVideoView));
        mVideoView.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener(mVideoView));
        mVideoView.setOnBufferingUpdateListener(new OnBufferingUpdateListener(mVideoView));
        mVideoView.setOnCompletionListener(new OnCompletionListener(mVideoView));
        mVideoView.setOnErrorListener(new OnErrorListener(mVideoView));
        mVideoView.setOnPreparedListener(new OnPreperListener(mVideoView));
        mVideoView.setOnSeekCompleteListener(new OnSeekCompleteListener(mVideoView));
        mVideoView.setLooping(false);

        controller.imageButtonContro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses pause or start from the current playing state, then refreshes the icon
                // from the state read afterwards.
                if (mVideoView.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                updataUI();
            }
        });


        detector = new GestureDetector(mToolBarActivity, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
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
                return  detector.onTouchEvent(event);
            }
        });
    }

    private void updataUI() {
        if (mVideoView.isPlaying()) {
            controller.imageButtonContro.setImageResource(MediaController.IC_MEDIA_PAUSE_ID);
        } else {
            controller.imageButtonContro.setImageResource(MediaController.IC_MEDIA_PLAY_ID);
        }
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        mVideoView.setVideoPath(videoPath);
    }

    /**
     * Starting playback hides the controller immediately. pause() leaves it as it is, so the play
     * button stays reachable.
     */
    public  void start(){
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
