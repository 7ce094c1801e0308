/*
 * Callback that receives the resulting File when a download ends.
 */
package com.garnora.sdk.update.callback;

import java.io.File;

public interface DownloadSuccessListener {
    //下载完成
    void onDownloadSuccess(File file);
}
