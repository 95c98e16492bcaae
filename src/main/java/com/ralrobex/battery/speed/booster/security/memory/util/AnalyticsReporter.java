/*
 * Sends analytics events through one tracker shared by the whole process, and decides when the
 * next "reach" report is due. getInstance builds the reporter once, and building it initialises
 * and starts the agent. trackEvent passes events to the tracker, reportReach sends one event and
 * records lastReportTime, and isReportDue compares that time with the clock. The timestamp is
 * static and kept only in memory, so it starts at 0 in every new process and the first check there
 * is always due.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;

import analytics.sdk.core.AnalyticsAgent;
import analytics.sdk.core.AnalyticsEvent;

import java.util.Calendar;
import java.util.Date;

/**
 * Reporter for analytics statistics
 */
public final class AnalyticsReporter {

    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static AnalyticsReporter instance;
    private Context context;
    private AnalyticsAgent agent;
    private AnalyticsEvent eventSender;

    public static long lastReportTime = 0;

    public static AnalyticsReporter getInstance(Context context) {
        // Locks on the agent class so that concurrent first calls create only one reporter.
        synchronized (AnalyticsAgent.class) {
            if (instance == null) {
                instance = new AnalyticsReporter(context);
                // Keeps the application context rather than the caller's, so an activity passed in
                // is not held by the singleton.
                instance.context = context.getApplicationContext();

            }
            return instance;
        }
    }

    private AnalyticsReporter(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        agent = AnalyticsAgent.init(context.getApplicationContext(), "YOUR_APP_ID", "http://stats.example");
        eventSender = agent.getTracker();

        AnalyticsAgent.start();
    }

    public final void trackEvent(String category, String action, String label) {
        // Sending is skipped when the agent gave no tracker.
        if (eventSender != null) {
            eventSender.send(AnalyticsEvent.build(category, action, label, 0, false));
        }
    }

    public final void trackEvent(String event) {
        if (eventSender != null) {
            eventSender.send(AnalyticsEvent.build(event, null, null, 1, true));
        }
    }

    public final void reportReach() {
        trackEvent("reach");
        lastReportTime = System.currentTimeMillis();
    }

    /**
     * Due when more than 600000 ms (10 minutes) have passed or the calendar day has changed; e.g.
     * a report at 23:55 and a check at 00:02 is due after only 7 minutes because the days differ.
     */
    public static boolean isReportDue() {
        long current = System.currentTimeMillis();
        return (current - lastReportTime > 10 * 60 * 1000) || !isSameDay(current, lastReportTime);
    }

    /**
     * Compares year and day of year in the default time zone; any exception counts as different
     * days, which makes a report due.
     */
    private static boolean isSameDay(long time1, long time2) {
        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(new Date(time1));
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(new Date(time2));
            if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                    && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }
}
