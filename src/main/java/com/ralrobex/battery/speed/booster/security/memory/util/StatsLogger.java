package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;

/**
 * Usage stats sent through AnalyticsReporter: how a feature was entered (home, toggle,
 * notification...), named stats with a value, and the state the clean screen opened in.
 */
public final class StatsLogger {

    public static void logEntrance(Context context, String entrance) {
        AnalyticsReporter.getInstance(context).trackEvent(entrance);
    }

    public static void logEventWithValue(Context context, String event, String value) {
        AnalyticsReporter.getInstance(context).trackEvent(event, value, null);
    }

    /**
     * state: "0" scanning, "1" scan started, "2" scan result shown, "3" last clean result shown.
     */
    public static void logCleanState(Context context, String state) {
        AnalyticsReporter.getInstance(context).trackEvent("clean_state", state, null);
    }
}
