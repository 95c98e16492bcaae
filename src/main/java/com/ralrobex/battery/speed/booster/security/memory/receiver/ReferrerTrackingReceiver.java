/*
 * Handles the INSTALL_REFERRER broadcast once per process. A non-empty referrer is saved to
 * default preferences under "INSTALL_REFERRER", reported after a delay by ReferrerDelayThread, and
 * uploaded by ReferrerUploadTask. The intent is also passed to a q instance, and finally
 * SyncService is started on a cached thread pool.
 */
package com.ralrobex.battery.speed.booster.security.memory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.a.q;
import com.ralrobex.battery.speed.booster.security.memory.bean.ReferrerUploadTask;

import java.util.concurrent.Executors;

public class ReferrerTrackingReceiver extends BroadcastReceiver {
    /**
     * Static, so only the first referrer broadcast in a process is processed. It is set before the
     * referrer is checked, so an empty first referrer blocks later ones until the process
     * restarts.
     */
    public static boolean installReferrerHandled = false;
    /**
     * Bound to the thread that constructs the receiver. ReferrerPostRunnable posts to it.
     */
    Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean hasReferrer = true;
        String action = intent.getAction();
        if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
            Log.d("SC", "Broadcast:" + action);
            if (!installReferrerHandled) {
                installReferrerHandled = true;
                String referrer = intent.getStringExtra("referrer");
                if (TextUtils.isEmpty(referrer)) {
                    hasReferrer = false;
                }
                if (hasReferrer) {
                    new ReferrerDelayThread(this, context, referrer).start();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("INSTALL_REFERRER", referrer).apply();
                    Runnable referrerPostRunnable = new ReferrerPostRunnable(this);
                    new ReferrerUploadTask(context, referrer, referrerPostRunnable).start();
                    try {
                        // Exceptions from q are caught so that starting the sync below still
                        // happens.
                        new q().onReceive(context, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Executors.newCachedThreadPool().execute(new SyncServiceRunnable(this, context));
                }
            }
        }
    }
}
