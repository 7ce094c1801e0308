package com.garnora.android.client.module.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.DownLoadDialog;
import com.garnora.sdk.update.AVersionService;
import com.garnora.sdk.update.callback.DownloadSuccessListener;
import com.garnora.sdk.update.callback.DownloadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新弹窗, opened by AVersionService.showVersionDialog with the package URL, title and text.
 * UpdateVersionService sets the two statics first: index 1 is an optional update (later / update
 * now), index 2 a forced one (update only, not cancelable). Updating downloads the package with
 * its progress in the dialog, then hands it to the installer through VersionFileProvider.
 */
public class CustomVersionDialogActivity extends Activity {

    public static boolean isForceUpdate;
    /**
     * 1 optional update, 2 forced update.
     */
    public static int customVersionDialogIndex = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String downloadUrl;
    private String title;
    private File apkFile;
    private Call downloadCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        downloadUrl = intent.getStringExtra(AVersionService.KEY_DOWNLOAD_URL);
        title = intent.getStringExtra(AVersionService.KEY_TITLE);
        String content = intent.getStringExtra(AVersionService.KEY_CONTENT);
        if (isForced()) {
            // One button, no way around it: the dialog becomes the download dialog.
            DownLoadDialog.showWarningDialog(this, title, content, true, "立即更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUpdateClick();
                }
            }, false, "", null, true, false);
        } else {
            DownLoadDialog.showWarningDialog(this, title, content, true, "以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownLoadDialog.dismiss();
                    finish();
                }
            }, true, "立即更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDownloadDialog();
                    onUpdateClick();
                }
            }, true, false);
        }
    }

    private boolean isForced() {
        return isForceUpdate || customVersionDialogIndex == 2;
    }

    /**
     * The optional dialog closes itself on "update now"; a one-button dialog then shows the
     * download progress.
     */
    private void showDownloadDialog() {
        DownLoadDialog.showWarningDialog(this, title, "", true, "立即安装", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdateClick();
            }
        }, false, "", null, true, false);
    }

    /**
     * Installs a finished download, otherwise starts one.
     */
    private void onUpdateClick() {
        if (apkFile != null) {
            install(apkFile);
        } else if (downloadCall == null) {
            DownLoadDialog.setBtnEnanble();
            DownLoadDialog.upDataContent("0%");
            download(new DownloadingListener() {
                @Override
                public void onDownloading(float progress) {
                    DownLoadDialog.upDataContent((int) progress + "%");
                }
            }, new DownloadSuccessListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    apkFile = file;
                    DownLoadDialog.upDataContent("100%");
                    DownLoadDialog.setBtnText("立即安装");
                    DownLoadDialog.setBtnAble();
                    install(file);
                }
            });
        }
    }

    /**
     * Saves the package as update.apk in the cache directory; callbacks arrive on the main
     * thread. A failed download lets the user try again.
     */
    private void download(final DownloadingListener downloadingListener, final DownloadSuccessListener successListener) {
        final File target = new File(getCacheDir(), "update.apk");
        Request request = new Request.Builder().url(downloadUrl).get().build();
        downloadCall = new OkHttpClient().newCall(request);
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    onDownloadFailed();
                    return;
                }
                long total = body.contentLength();
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            final float progress = done * 100f / total;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadingListener.onDownloading(progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    onDownloadFailed();
                    return;
                } finally {
                    out.close();
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        successListener.onDownloadSuccess(target);
                    }
                });
            }
        });
    }

    private void onDownloadFailed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadCall = null;
                if (isFinishing()) {
                    return;
                }
                CustomToast.Instance.showDefaultToast("下载失败，请重试");
                DownLoadDialog.setBtnText("重新下载");
                DownLoadDialog.setBtnAble();
            }
        });
    }

    /**
     * From Android 7 a file: URI may not leave the app, so the package goes out through
     * VersionFileProvider (authority <package>.versionProvider).
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".versionProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (!isForced()) {
            DownLoadDialog.dismiss();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        super.onDestroy();
    }
}
