// Stand-in for the install-attribution SDK the app calls com.a (AppsFlyer's old static API:
// b = setAppsFlyerKey, a = sendTracking): keeps the tracking calls in memory and logs them;
// nothing is sent.
package com.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The developer key and the tracked launches and referrers.
 */
public final class c_2 {
    static final String TAG = "Attribution";

    private static String devKey;
    private static final List<String> EVENTS = new ArrayList<String>();

    private c_2() {
    }

    /**
     * Sets the developer key.
     */
    public static synchronized void b(String key) {
        devKey = key;
    }

    /**
     * Tracks a launch of the app.
     */
    public static void a(Context context) {
        record("launch " + context.getPackageName() + " key=" + devKey);
    }

    static synchronized void record(String event) {
        EVENTS.add(event);
        Log.d(TAG, event);
    }

    /**
     * The calls recorded so far.
     */
    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(EVENTS);
    }
}
