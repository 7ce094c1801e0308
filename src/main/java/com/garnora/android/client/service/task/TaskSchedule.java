package com.garnora.android.client.service.task;

import android.os.AsyncTask;

/**
 * Runs background tasks.
 */
public class TaskSchedule {

    /**
     * Runs the task on AsyncTask's thread pool, so tasks run in parallel instead of queueing
     * behind each other on the serial default executor.
     */
    public static void execute(AsyncTask<Void, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
