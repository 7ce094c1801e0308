package com.garnora.android.client.video;

import android.os.Bundle;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.utils.ActivityNavigationManager;

/**
 * Full-screen player for one device video. The URL comes as ActivityTransferData.param under
 * "open_activity_key"; playback starts at once, pauses when the screen is left and stops when it
 * closes. A touch shows the play/pause controller (VideoTextureViewPresenter).
 */
public class VedioPlayerActivity extends StateActivity {

    private VideoTextureViewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_player);
        // The presenter looks up the player views, so the content has to be set first.
        presenter = new VideoTextureViewPresenter(this);
        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        presenter.setVideoPath(data.param);
        presenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        presenter.stopPlayback();
        presenter.onDestory();
        super.onDestroy();
    }
}
