package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;

/**
 * One intercepted notification: built from the status bar by NotificationMonitorService and read
 * back from NotificationProvider by NotificationQueries.
 */
public final class NotificationInfo {
    /**
     * Row id in notification_table; 0 until the record is read back from the provider.
     */
    public int id;
    public int notificationId;
    public String key;
    public String tag;
    public String packageName;
    public String title;
    public String description;
    public long postTime;
    public String timeText;
    public StatusBarNotification statusBarNotification;
    public PendingIntent contentIntent;
}
