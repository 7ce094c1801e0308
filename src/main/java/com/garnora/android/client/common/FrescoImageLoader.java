/*
 * Second entry point for Fresco setup and display. It keeps its own lazily cached OkHttp pipeline
 * config, with FrescoConfig's disk cache and progressive JPEG settings plus downsampling.
 * displayImage first applies the placeholder settings from a DisplayImageOptions to the view's
 * hierarchy, building a hierarchy if the view has none. It then attaches a controller for the URL.
 * URLs ending in gif get a controller that starts animation on its own.
 */
package com.garnora.android.client.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.garnora.android.client.R;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import okhttp3.OkHttpClient;

public class FrescoImageLoader {
    /**
     * Same directory name and caps as in FrescoConfig, so whichever config sets up Fresco, the
     * disk cache has the same location and limits.
     */
    public static final String IMAGE_PIPELINE_CACHE_DIR = "memebox_fresco_cache";

    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;

    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * ByteConstants.MB;

    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * ByteConstants.MB;
    /**
     * Built once on first use, and separate from the config cached in FrescoConfig.
     */
    private static ImagePipelineConfig mImagePipelineConfig;

    public static void init(Context context) {
        Fresco.initialize(context,
                getOKHttpImagePipelineConfig(context));
    }

    public static ImagePipelineConfig getOKHttpImagePipelineConfig(Context context) {
        if (mImagePipelineConfig == null) {
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.getCacheDir())
                    .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                    .build();
            OkHttpClient client = new OkHttpClient();
            // Differs from FrescoConfig's builder only by setDownsampleEnabled(true), which lets
            // Fresco decode large images at a reduced size for their views.
            mImagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context.getApplicationContext(), client).
                    setProgressiveJpegConfig(FrescoConfig.newSimpleProgressiveJpegConfig())
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setDownsampleEnabled(true)
                    .build();
        }
        return mImagePipelineConfig;
    }

    /**
     * Shared default for the two-argument displayImage: a resource placeholder stretched with
     * FIT_XY, with no placeholder drawable.
     */
    public static DisplayImageOptions default_options = new DisplayImageOptions
            .Builder().withPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY).withPlaceholderImageId(R.mipmap.icon_image_default).build();//设定图片平铺方式


    public static void displayImage(String url, SimpleDraweeView simpleDraweeView) {
        displayImage(url, simpleDraweeView, default_options, null);
    }

    public static void displayImage(String url, SimpleDraweeView simpleDraweeView, DisplayImageOptions options) {
        displayImage(url, simpleDraweeView, options, null);

    }



    /**
     * With null options the view's current placeholder stays as it is. The listener may be null.
     */
    public static void displayImage(String url, SimpleDraweeView simpleDraweeView, DisplayImageOptions options, BaseControllerListener listener) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        if (options != null) {
            // A view with no hierarchy gets a new one. The builder applies the id after the
            // drawable, so when both are set the resource id wins.
            if (hierarchy == null) {
                GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(null);
                if (options.getmPlaceholderImage() != null) {
                    genericDraweeHierarchyBuilder.setPlaceholderImage(options.getmPlaceholderImage());
                }
                if (options.getmPlaceholderImageId() != 0) {
                    genericDraweeHierarchyBuilder.setPlaceholderImage(options.getmPlaceholderImageId());
                }
                if (options.getmPlaceholderImageScaleType() != null) {
                    genericDraweeHierarchyBuilder.setPlaceholderImageScaleType(options.getmPlaceholderImageScaleType());
                }
                hierarchy = genericDraweeHierarchyBuilder.build();
                simpleDraweeView.setHierarchy(hierarchy);
            } else {
                // With a scale type, the drawable is applied first and then the id, so the id wins
                // when both are set. Without a scale type the id goes first and the drawable wins.
                if (options.getmPlaceholderImageScaleType() != null) {
                    if (options.getmPlaceholderImage() != null) {
                        hierarchy.setPlaceholderImage(options.getmPlaceholderImage(), options.getmPlaceholderImageScaleType());
                    }
                    if (options.getmPlaceholderImageId() != 0) {
                        hierarchy.setPlaceholderImage(options.getmPlaceholderImageId(), options.getmPlaceholderImageScaleType());
                    }
                } else {

                    if (options.getmPlaceholderImageId() != 0) {
                        hierarchy.setPlaceholderImage(options.getmPlaceholderImageId());
                    }
                    if (options.getmPlaceholderImage() != null) {
                        hierarchy.setPlaceholderImage(options.getmPlaceholderImage());
                    }
                }
            }
        }

        // A null or empty url sets an empty URI instead of parsing one, so no request for a real
        // image is started.
        if (TextUtils.isEmpty(url)) {
            simpleDraweeView.setImageURI("");
        } else {

            final ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            ImageRequest imageRequest = imageRequestBuilder.build();
            /**
             * gif 图片自动播放动画
             */
            final DraweeController controller;
            // Only the end of the string is tested, and the test is case-sensitive. "a.gif"
            // autoplays, while "a.gif?x=1" and "a.GIF" take the still-image branch.
            if (url.endsWith("gif")) {
                controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(simpleDraweeView.getController())
                        .setImageRequest(imageRequest).
                        setAutoPlayAnimations(true)
                        .setControllerListener(listener).build();

            } else {
                controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(simpleDraweeView.getController())
                        .setImageRequest(imageRequest)
                        .setControllerListener(listener)
                        .build();
            }
            // Setting the new controller on the view is what starts the load; the listener, if
            // any, gets its events from here.
            simpleDraweeView.setController(controller);

        }
    }


}
