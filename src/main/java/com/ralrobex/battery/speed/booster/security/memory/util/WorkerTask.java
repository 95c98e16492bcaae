/*
 * Passes each AsyncTask stage to the matching hook of its AsyncWorker, ignoring the execute
 * params. The background result goes to the worker's onPostExecute only when the worker has not
 * been cancelled.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.os.AsyncTask;

/**
 * The AsyncTask that carries one AsyncWorker: each step is handed to the worker's hook.
 */
final class WorkerTask extends AsyncTask<Object, Object, Object> {
    final AsyncWorker worker;

    WorkerTask(AsyncWorker worker) {
        this.worker = worker;
    }

    @Override
    protected final void onPreExecute() {
        worker.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return worker.doInBackground();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        worker.onProgressUpdate(values);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The worker's own cancelled flag is checked rather than AsyncTask's, so a worker
        // cancelled mid-run drops its result.
        if (!worker.cancelled.get()) {
            worker.onPostExecute(result);
        }
    }

    /**
     * Lets the worker reach the protected publishProgress; the values come back through
     * onProgressUpdate on the main thread.
     */
    final void publish(Object[] values) {
        publishProgress(values);
    }
}
