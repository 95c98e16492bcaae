package com.ralrobex.battery.speed.booster.security.memory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationAggregator;

/**
 * Rebuilds summary notification 130 each time NotificationUtils announces that the stored
 * intercepted notifications changed.
 */
public class AggregatedNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationAggregator.showAggregatedNotification(context);
    }
}
