/*
 * Lazily creates one shared 10 MB OkHttp disk cache under external storage.
 */
package com.garnora.sdk.utils;

import android.os.Environment;

import java.io.File;

import okhttp3.Cache;

public class APICache {
    static int CACHE_SIZE = 10 * 1024 * 1024;  // 10MB
    /**
     * The path is computed once, when the class loads.
     */
    static String cachedirectory=Environment.getExternalStorageDirectory()+"/garnora/"+"apicaches";  // 必须有SD卡

    private static Cache cache;

    /**
     * Synchronized so that concurrent first calls create a single Cache; later calls return that
     * same instance.
     */
    public static synchronized Cache getCache(){
        if (cache == null) {
            cache = new Cache(new File(cachedirectory), CACHE_SIZE);
        }
        return cache;
}
}
