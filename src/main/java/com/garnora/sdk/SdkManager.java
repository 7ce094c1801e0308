/*
 * Holds a process-wide Context that init stores and getContext returns; getContext yields null
 * until init has run. lastApk is a public shared File.
 */
package com.garnora.sdk;

import android.content.Context;

import java.io.File;

/**
 * @Title: SdkManager
 * @Description: 管理类 保持上下文
 */
public class SdkManager {

    //上下文
    private static Context context;

    public static File lastApk;

    public static Context getContext() {
        return context;
    }

    public static void init(Context mContext) {
        context = mContext;
    }


}
