package com.ralrobex.battery.speed.booster.security.memory.util;

import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background task base of the app: doInBackground runs on the shared thread pool, so tasks run
 * side by side; onPreExecute, onProgressUpdate and onPostExecute run on the main thread. After a
 * cancel the worker thread is interrupted and onPostExecute is skipped.
 */
public abstract class AsyncWorker {
    protected final AtomicBoolean cancelled = new AtomicBoolean(false);
    private WorkerTask task;

    protected abstract Object doInBackground();

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    protected void onProgressUpdate(Object[] values) {
    }

    protected final void publishProgress(Object... values) {
        if (task != null && !cancelled.get()) {
            task.publish(values);
        }
    }

    public final void executeTask(Object... params) {
        task = new WorkerTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public final void execute(Object... params) {
        executeTask(params);
    }

    public final void start(Object... params) {
        executeTask(params);
    }

    public final void cancelTask() {
        cancelled.set(true);
        if (task != null) {
            task.cancel(true);
        }
    }
}
