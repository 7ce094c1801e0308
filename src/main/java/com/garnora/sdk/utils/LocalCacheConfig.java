/*
 * Global switch for local caching, ON by default and changeable at runtime.
 */
package com.garnora.sdk.utils;

public class LocalCacheConfig {
    public static int localCacheSwitch = LocalCacheConfig.ON;
    /**
     * 本地缓存开关
     */
    public final static int OFF = 0, ON = 1;  // 开关关闭打开
}
