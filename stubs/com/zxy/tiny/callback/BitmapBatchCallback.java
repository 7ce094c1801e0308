package com.zxy.tiny.callback;

import android.graphics.Bitmap;

/**
 * Stand-in for the Tiny library's batch result callback: whether every source was compressed,
 * and the bitmaps in source order (null where one failed).
 */
public interface BitmapBatchCallback {
    void callback(boolean isSuccess, Bitmap[] bitmaps);
}
