package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;

/**
 * Screen and button events (category, action) sent through AnalyticsReporter.
 */
public final class EventLogger {

    public static void logEvent(Context context, String category, String action) {
        AnalyticsReporter.getInstance(context).trackEvent(category, action, null);
    }

    /**
     * The user left the start page without going on into the app.
     */
    public static void logExit(Context context) {
        AnalyticsReporter.getInstance(context).trackEvent("exit");
    }

    /**
     * Sends the periodic reach report when it is due, before the main screen closes.
     */
    public static void flush(Context context) {
        if (AnalyticsReporter.isReportDue()) {
            AnalyticsReporter.getInstance(context).reportReach();
        }
    }
}
