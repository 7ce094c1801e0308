/*
 * Callback that receives progress as a float during a download.
 */
package com.garnora.sdk.update.callback;

public interface DownloadingListener {
    //下载中
    void onDownloading(float progress);
}
