/*
 * Sends the install referrer as the parameter "refer" to stat/refer on its own thread, then calls
 * the optional done callback.
 */
package com.ralrobex.battery.speed.booster.security.memory.bean;

import android.content.Context;

import com.ralrobex.battery.speed.booster.security.memory.util.StatRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Thread that uploads the install referrer to the stats server (stat/refer) and then runs done.
 */
public final class ReferrerUploadTask extends Thread {
    final Context context;
    final String referrer;
    final Runnable done;

    public ReferrerUploadTask(Context context, String referrer, Runnable done) {
        this.context = context;
        this.referrer = referrer;
        this.done = done;
    }

    @Override
    public final void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("refer", referrer);
        // The request's run() is called directly on this thread rather than started separately, so
        // done follows it here.
        new StatRequestTask(context, "stat/refer", params, null).run();
        // done may be null, and then the thread ends right after the upload.
        if (done != null) {
            done.run();
        }
    }
}
