package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapBatchCallback;

/**
 * Stand-in for the Tiny image compression library, bitmap batch path only. Each source file is
 * decoded on a background thread, subsampled and then scaled down to fit within the options'
 * width and height (keeping its aspect ratio; 0 means no limit), in the options' config. The
 * callback runs on the main thread with success true only when every file decoded.
 */
public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to set up: compression needs no application state.
     */
    public void init(Application application) {
    }

    public BatchCompressEngine source(String[] sources) {
        return new BatchCompressEngine(sources);
    }

    public static class BitmapCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        public int width;
        public int height;
    }

    /**
     * One batch of files to compress.
     */
    public static class BatchCompressEngine {
        private final String[] mSources;
        private BitmapCompressOptions mOptions = new BitmapCompressOptions();

        BatchCompressEngine(String[] sources) {
            mSources = sources == null ? new String[0] : sources;
        }

        public BatchCompressEngine batchAsBitmap() {
            return this;
        }

        public BatchCompressEngine withOptions(BitmapCompressOptions options) {
            if (options != null) {
                mOptions = options;
            }
            return this;
        }

        public void batchCompress(final BitmapBatchCallback callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap[] bitmaps = new Bitmap[mSources.length];
                    boolean success = true;
                    for (int i = 0; i < mSources.length; i++) {
                        try {
                            bitmaps[i] = compress(mSources[i], mOptions);
                        } catch (RuntimeException e) {
                            bitmaps[i] = null;
                        }
                        success &= bitmaps[i] != null;
                    }
                    final boolean allDecoded = success;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(allDecoded, bitmaps);
                            }
                        }
                    });
                }
            }, "tiny-compress").start();
        }

        private static Bitmap compress(String path, BitmapCompressOptions options) {
            if (path == null) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int maxWidth = options.width > 0 ? options.width : bounds.outWidth;
            int maxHeight = options.height > 0 ? options.height : bounds.outHeight;
            int sampleSize = 1;
            while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sampleSize;
            decode.inPreferredConfig = options.config;
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            if (options.config != null && bitmap.getConfig() != options.config) {
                Bitmap converted = bitmap.copy(options.config, false);
                if (converted != null) {
                    bitmap.recycle();
                    bitmap = converted;
                }
            }
            return bitmap;
        }
    }
}
