/*
 * Sends the install referrer to the stats service as a "stat/refer" request with a single refer
 * parameter. When no referrer is passed in, it uses the copy kept in the default preferences. The
 * ReferrerCallback given to the request can save or remove that stored copy.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Report referrer utility
 */
public final class ReferrerReporter {

    public static void reportReferrer(Context context, String referrer) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // If referrer passed in is empty, get referrer again from SharedPreferences
        if (TextUtils.isEmpty(referrer)) {
            // This stored copy is the one ReferrerCallback.saveReferrer writes.
            referrer = pref.getString("INSTALL_REFERRER", null);

            Log.d("SC", "Restore referrer from preference:" + referrer);
        }

        // If neither source has a value, nothing is sent and no callback is created.
        if (!TextUtils.isEmpty(referrer)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("refer", referrer);

            Log.d("SC", "Send referrer:" + referrer);
            sendStat(context, "stat/refer", params, new ReferrerCallback(pref, referrer));
        }
    }

    /**
     * Only builds and starts the StatRequestTask; its outcome reaches the caller through the
     * callback.
     */
    public static void sendStat(Context context, String path, Map<String, String> params, StatCallback callback) {
        StatRequestTask task = new StatRequestTask(context, path, params, callback);
        task.start();
    }
}
