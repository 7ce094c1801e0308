/*
 * Sets up Fresco with an OkHttp-backed image pipeline and a size-capped disk cache. It also offers
 * static helpers to load, prefetch and read back cached images. The pipeline config is built
 * lazily once and reused by init and by the cache lookups, which take their key factory from it.
 * View loading goes through loadImageInner, which can attach a separate fetch whose failure
 * reloads the view from a fallback URL. Data-source subscribers registered here are called on one
 * shared single-thread executor, so they arrive one at a time and off the main thread.
 */
package com.garnora.android.client.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * 基本参数配置
 */
@NBSInstrumented
public class FrescoConfig {
    /**
     * Subdirectory under the app cache directory that holds the main disk cache.
     */
    public static final String IMAGE_PIPELINE_CACHE_DIR = "memebox_fresco_cache";

    /**
     * Disk cache caps in bytes. ByteConstants.MB is 1024*1024, so the normal cap is 52,428,800
     * bytes. It drops to 30 MB when the device reports low free space and to 10 MB when it reports
     * very low space.
     */
    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;

    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * ByteConstants.MB;

    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * ByteConstants.MB;
    /**
     * Shared single-thread executor for every subscriber registered in this class. The static
     * block creates it before any fetch can run.
     */
    private static final Executor mExecutor;
    /**
     * Cached pipeline config. It is null until the first call to getOKHttpImagePipelineConfig.
     */
    private static ImagePipelineConfig mImagePipelineConfig;

    static {
        mExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Fresco's singletons must be set up before loadImage, the cache lookups or prefetching are
     * used, since all of them call into Fresco.
     */
    public static void init(Context context) {
        Fresco.initialize(context,
                getOKHttpImagePipelineConfig(context));
    }

    public static ImagePipelineConfig getOKHttpImagePipelineConfig(Context context) {
        // Built only on the first call. Later calls return the same instance, even when they pass
        // a different Context.
        if(mImagePipelineConfig == null){
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.getCacheDir())
                    .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                    .build();

            // A default OkHttpClient performs the network fetches for images.
            OkHttpClient client = new OkHttpClient();

            // Passes the application context rather than the caller's, so the long-lived cached
            // config is tied to the application.
            mImagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context.getApplicationContext(),client).
                    setProgressiveJpegConfig(newSimpleProgressiveJpegConfig())
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .build();

        }

        return mImagePipelineConfig;
    }

    /**
     * 渐进式 JPEG 加载配置
     */

    public static SimpleProgressiveJpegConfig newSimpleProgressiveJpegConfig() {
        // Scans at which a progressive JPEG is decoded and shown. getGoodEnoughScanNumber returns
        // list.size(), which is 5.
        final List<Integer> list = Arrays.asList(2, 4, 6, 8, 10);
        return new SimpleProgressiveJpegConfig(new SimpleProgressiveJpegConfig.DynamicValueConfig() {

            @Override
            public List<Integer> getScansToDecode() {
                return list;
            }

            @Override
            public int getGoodEnoughScanNumber() {
                return list.size();
            }
        });
    }


    private static void loadImageInner(final DraweeView simpleDraweeView, final String url, final String candidateUrl, boolean progress, boolean fromCache) {
        // A null or empty url becomes Uri.EMPTY rather than going through Uri.parse.
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);

        // With fromCache true the lowest permitted level is ENCODED_MEMORY_CACHE, so the image
        // comes only from memory caches and never from disk or network. Otherwise FULL_FETCH
        // allows a download.
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(progress)
                        .setLowestPermittedRequestLevel(fromCache ? ImageRequest.RequestLevel.ENCODED_MEMORY_CACHE : ImageRequest.RequestLevel.FULL_FETCH)
                        .build();
        // Passing the view's old controller lets Fresco reuse it instead of building a fresh one
        // on each load.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
        // The fallback watcher is attached only for full fetches that have a candidate. The retry
        // passes null as its candidate, so a failed candidate does not lead to a further retry.
        if (!fromCache && !TextUtils.isEmpty(candidateUrl)) {
            subscribe(request, simpleDraweeView, url, candidateUrl, progress, fromCache);
        }
    }



    /**
     * Starts a second decoded-image fetch for the same request only to learn whether it fails. The
     * controller that is actually showing the image is not observed.
     */
    private static void subscribe(ImageRequest request, final DraweeView simpleDraweeView, final String url, final String candidateUrl, final boolean progressive, final boolean fromCache) {

        DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber =
                new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    public void onNewResultImpl(
                            DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (!dataSource.isFinished()) {
                            return;
                        }

                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        // On failure the view is reloaded with candidateUrl. post moves this onto
                        // the view's UI thread, because the callback runs on mExecutor.
                        if (!TextUtils.isEmpty(candidateUrl)) {
                            simpleDraweeView.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        loadImageInner(simpleDraweeView, candidateUrl, null, progressive, fromCache);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }
                };
        // An exception while starting this fetch is only printed. The view keeps its primary
        // request and loses the fallback.
        try {
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, simpleDraweeView.getContext());
            dataSource.subscribe(dataSubscriber, mExecutor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回缓存图片文件路径
     */
    public static String getDiskFilePath(Context context, String url) {
        String filePath = null;
        // The key is built the way the pipeline builds encoded keys, so it finds an entry only if
        // the image was stored under the same URI.
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        CacheKeyFactory cachekey = getOKHttpImagePipelineConfig(context).getCacheKeyFactory();
        CacheKey key = cachekey.getEncodedCacheKey(ImageRequestBuilder.newBuilderWithSource(uri).build(), context);
        // Looks only in the main disk cache. filePath stays null when the image is not stored
        // there.
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(key);
        if (resource != null) {
            // The cast to FileBinaryResource exposes the on-disk file behind the cache entry.
            File file = ((FileBinaryResource)resource).getFile();
            filePath = file.getAbsolutePath();
        }
        return filePath;
    }

    /**
     * Same lookup as getDiskFilePath, but it returns the File itself, or null when the entry is
     * absent.
     */
    public static File getCachedFile(Context context, String url) {
        File finalFile = null;
        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        CacheKeyFactory cachekey = getOKHttpImagePipelineConfig(context).getCacheKeyFactory();
        CacheKey key = cachekey.getEncodedCacheKey(ImageRequestBuilder.newBuilderWithSource(uri).build(), context);
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(key);
        if (resource != null) {
            File file = ((FileBinaryResource)resource).getFile();
            finalFile = file;
        }
        return finalFile;
    }

    /**
     * Decodes the cached file straight from disk with BitmapFactory, outside Fresco's decoder.
     * Returns null when no cached file exists or decoding throws.
     */
    public static Bitmap getCachedImage(Context context, String url) {
        File file = getCachedFile(context, url);
        Bitmap bitmap = null;
        if (file != null && file.exists()) {
            String imagePath = file.getAbsolutePath();
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    options.inInputShareable = false;
                else
                    options.inInputShareable = true;
                options.inPurgeable = true;
                // The descriptor is decoded while the stream is open. close in finally releases
                // the stream whether or not decoding succeeded.
                FileInputStream fs = null;
                try {
                    fs = new FileInputStream(imagePath);
                    bitmap = NBSBitmapFactoryInstrumentation.decodeFileDescriptor(fs.getFD(), null, options);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    close(fs);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Close that accepts null and prints any exception from closing instead of throwing it.
     */
    public static void close(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches without a view and hands the result to the caller's subscriber on mExecutor. With
     * fromCache true only the bitmap memory cache is read, so an uncached image is not downloaded.
     */
    public static void justFetchImage(Context context, String url, boolean fromCache, DataSubscriber subscriber) {

        Uri uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);

        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setLowestPermittedRequestLevel(fromCache ? ImageRequest.RequestLevel.ENCODED_MEMORY_CACHE : ImageRequest.RequestLevel.FULL_FETCH) //设置图片的加载级别
                        .build();
        try {
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = fromCache ? Fresco.getImagePipeline().fetchImageFromBitmapCache
                    (request, context) : Fresco.getImagePipeline().fetchDecodedImage(request, context);
            // Exceptions while starting the fetch are printed, and in that case the subscriber is
            // never attached.
            dataSource.subscribe(subscriber, mExecutor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void prefetchToBitmapCache(Context context, String url) {
        prefetchToBitmapCache(context, url, null);
    }

    /**
     * Warms the decoded bitmap cache for later display. No cache-only level is set, so the image
     * may be downloaded. The subscriber is optional and, when given, is called on mExecutor.
     */
    public static void prefetchToBitmapCache(Context context, String url, DataSubscriber subscriber) {
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url))
                        .build();
        DataSource<Void> dataSource=
                Fresco.getImagePipeline()
                        .prefetchToBitmapCache(request, context);
        if (subscriber != null) {
            dataSource.subscribe(subscriber, mExecutor);
        }
    }

    /**
     * @param simpleDraweeView
     * @param url
     * @param candidateUrl
     * @param fromCache         从内存获取，false为重新网络请求
     */
    public static void loadImageProgressive(DraweeView simpleDraweeView, final String url, final String candidateUrl, boolean fromCache) {
        // Progressive variants turn on progressive rendering, so JPEG scans appear as they arrive.
        // The overloads without fromCache always use a full fetch.
        loadImageInner(simpleDraweeView, url, candidateUrl, true, fromCache);
    }

    public static void loadImageProgressive(DraweeView simpleDraweeView, final String url, final String candidateUrl) {
        loadImageInner(simpleDraweeView, url, candidateUrl, true, false);
    }

    public static void loadImage(DraweeView simpleDraweeView, final String url, final String candidateUrl) {
        // Non-progressive variants show only the fully decoded image.
        loadImageInner(simpleDraweeView, url, candidateUrl, false, false);
    }

    public static void loadImage(DraweeView simpleDraweeView, final String url, final String candidateUrl, boolean fromCache) {
        loadImageInner(simpleDraweeView, url, candidateUrl, false, fromCache);
    }


}
