/*
 * Closes the given ScanHugePhotoActivity when the photo is tapped, ignoring where the tap landed.
 */
package com.garnora.android.client.common.activity;

import android.view.View;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoViewAttacher;

class ScanHugePhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener{
    final ScanHugePhotoActivity activity;

    ScanHugePhotoTapListener(ScanHugePhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.finish();
    }
}
