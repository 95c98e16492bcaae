/*
 * Reads the temperature through CpuTempLoader.readTemperature on a worker thread. Back on the main
 * thread, it stores a positive reading in the shared static and passes a result, or null, to the
 * listener.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;

/**
 * Reads the temperature in the background, stores it in CpuTempLoader.currentTemperature and
 * hands the result to the listener.
 */
final class CpuTempLoadTask extends AsyncWorker {
    final Context context;
    final CpuTempListener listener;

    CpuTempLoadTask(Context context, CpuTempListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground() {
        return Integer.valueOf(CpuTempLoader.readTemperature(context));
    }

    @Override
    protected final void onPostExecute(Object result) {
        int temperature = ((Integer) result).intValue();
        // A reading of 0 means nothing was found, so the last stored value is kept instead of
        // being reset.
        if (temperature > 0) {
            CpuTempLoader.currentTemperature = temperature;
        }
        if (listener != null) {
            listener.onTemperatureResult(temperature > 0 ? new CpuTempResult(temperature) : null);
        }
    }
}
