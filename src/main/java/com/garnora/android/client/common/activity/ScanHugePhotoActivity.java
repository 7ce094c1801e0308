package com.garnora.android.client.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.garnora.android.client.R;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoViewAttacher;

/**
 * Full-screen viewer for one picture, given by its URL in the extra "data". PhotoViewAttacher
 * makes the picture zoomable; a tap on it closes the viewer.
 */
public class ScanHugePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        ImageView photoView = new ImageView(this);
        rootLayout.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);

        final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
        attacher.setOnPhotoTapListener(new ScanHugePhotoTapListener(this));

        // No cross-fade, so the attacher sees the final picture rather than a transition.
        Glide.with(this).load(getIntent().getStringExtra("data"))
                .dontAnimate()
                .placeholder(R.mipmap.icon_image_default)
                .into(new GlideDrawableImageViewTarget(photoView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        super.setResource(resource);
                        attacher.update();
                    }
                });
    }
}
