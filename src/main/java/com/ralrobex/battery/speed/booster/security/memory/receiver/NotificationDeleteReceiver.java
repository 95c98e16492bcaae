package com.ralrobex.battery.speed.booster.security.memory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.battery.speed.booster.security.memory.notification.NotificationHelper;

/**
 * Receives the delete intent of a reminder notification that the user swiped away.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra(NotificationHelper.EXTRA_NOTIFICATION_ID, -1);
        if (id != -1) {
            NotificationHelper.cancelNotification(context, id, true);
        }
    }
}
