package com.garnora.sdk.update;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garnora.sdk.okhttp.OkhttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Version check service. Started with the check URL (KEY_CHECK_URL) and the class of the update
 * dialog activity (KEY_DIALOG_ACTIVITY), it GETs the URL once and hands the reply body to
 * onResponses on the main thread, then stops. The subclass reads the reply and, when an update is
 * due, calls showVersionDialog, which opens the dialog activity with KEY_DOWNLOAD_URL, KEY_TITLE
 * and KEY_CONTENT.
 */
public abstract class AVersionService extends Service {

    public static final String KEY_CHECK_URL = "check_url";
    public static final String KEY_DIALOG_ACTIVITY = "dialog_activity";
    public static final String KEY_DOWNLOAD_URL = "download_url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";

    private Class<?> dialogActivity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Gets the body of a successful (2xx) check reply; a failed check never reaches it.
     */
    public abstract void onResponses(AVersionService service, String response);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String checkUrl = intent == null ? null : intent.getStringExtra(KEY_CHECK_URL);
        if (TextUtils.isEmpty(checkUrl)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        dialogActivity = (Class<?>) intent.getSerializableExtra(KEY_DIALOG_ACTIVITY);
        requestVersion(checkUrl, startId);
        return START_NOT_STICKY;
    }

    /**
     * The request carries the app's common headers (version, os, platform...) when RetrofitApi
     * has set them up, so the server can compare the installed version.
     */
    private void requestVersion(String checkUrl, final int startId) {
        Request.Builder builder = new Request.Builder().url(checkUrl).get();
        Map<String, String> headers = OkhttpManager.getInstance().getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        new OkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stopSelf(startId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    stopSelf(startId);
                    return;
                }
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResponses(AVersionService.this, body);
                        stopSelf(startId);
                    }
                });
            }
        });
    }

    /**
     * Opens the dialog activity given at start in a new task (a service has no task of its own).
     * Without one, there is nothing to show.
     */
    public void showVersionDialog(String downloadUrl, String title, String content) {
        if (dialogActivity == null) {
            return;
        }
        Intent intent = new Intent(this, dialogActivity);
        intent.putExtra(KEY_DOWNLOAD_URL, downloadUrl);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CONTENT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
