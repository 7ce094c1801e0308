package com.garnora.android.client.utils;

import android.content.Context;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * The GalleryFinal image loader the app registers in GenAndApplication.initGalleryFinal. The
 * pictures themselves are shown through Fresco (initialised by FrescoImageLoader), so this only
 * keeps the context it was built with.
 */
public class GalleryFrescoImageLoader implements ImageLoader {

    private Context context;

    public GalleryFrescoImageLoader(Context context) {
        this.context = context;
    }
}
