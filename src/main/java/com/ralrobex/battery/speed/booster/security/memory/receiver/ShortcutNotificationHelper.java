/*
 * Builds the ongoing shortcut notification whose custom layout has buttons for the main screen,
 * boost, clean, CPU cooler and torch. The first four start activities. The torch button sends the
 * NOTIFICATION_INTENT_TORCH broadcast carrying this package. NotificationReceiver handles that
 * broadcast and calls showShortcutNotification again with the new state. Reposting under the same
 * id replaces the shown notification, and cancelShortcutNotification removes it.
 */
package com.ralrobex.battery.speed.booster.security.memory.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.BoostActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.CleanActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.CpuCoolerActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.MainActivity;

public final class ShortcutNotificationHelper {
    /**
     * NotificationReceiver compares this extra against its own package name before toggling the
     * torch.
     */
    public static final String NOTIFICATION_INTENT_EXTRA_PKG = "pkg";
    public static final String NOTIFICATION_INTENT_TORCH = "com.android.notification.shorcut.torch";
    /**
     * A fixed id, so each notify replaces the current shortcut notification instead of adding
     * another.
     */
    private static final int SHORTCUT_NOTIFICATION_ID = 1001;
    /**
     * A distinct request code per button keeps each button's PendingIntent separate.
     */
    private static final int REQUEST_CODE_MAIN = 0;
    private static final int REQUEST_CODE_BOOST = 1;
    private static final int REQUEST_CODE_CLEAN = 2;
    private static final int REQUEST_CODE_COOLER = 3;
    private static final int REQUEST_CODE_TORCH = 4;

    public static void showShortcutNotification(Context context, boolean isTorchOn) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_layout);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
          .setSmallIcon(R.drawable.ic_notification_small)
          .setContent(remoteViews);
        // Ongoing, so the user cannot swipe it away. cancelShortcutNotification removes it through
        // the same id.
        builder.setOngoing(true);
        // Priority is set only from API 16, where notification priority was introduced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        remoteViews.setOnClickPendingIntent(R.id.main_action,
          PendingIntent.getActivity(
            context,
            REQUEST_CODE_MAIN,
            new Intent(context, MainActivity.class),
            PendingIntent.FLAG_UPDATE_CURRENT));

        Intent boostIntent = new Intent(context, BoostActivity.class);
        boostIntent.putExtra("target", "boost");
        boostIntent.putExtra("from_toggle", "toggle");
        remoteViews.setOnClickPendingIntent(R.id.boost_action,
          PendingIntent.getActivity(
            context,
            REQUEST_CODE_BOOST,
            boostIntent,
            PendingIntent.FLAG_UPDATE_CURRENT));

        Intent cleanIntent = new Intent(context, CleanActivity.class);
        cleanIntent.putExtra("target", "clean");
        cleanIntent.putExtra("from_toggle", "toggle");
        remoteViews.setOnClickPendingIntent(R.id.clean_action,
          PendingIntent.getActivity(
            context,
            REQUEST_CODE_CLEAN,
            cleanIntent,
            PendingIntent.FLAG_UPDATE_CURRENT));

        Intent coolerIntent = new Intent(context, CpuCoolerActivity.class);
        coolerIntent.putExtra("target", "cooler");
        coolerIntent.putExtra("from_toggle", "toggle");
        remoteViews.setOnClickPendingIntent(R.id.cpu_cooler_action,
          PendingIntent.getActivity(
            context,
            REQUEST_CODE_COOLER,
            coolerIntent,
            PendingIntent.FLAG_UPDATE_CURRENT));

        // The broadcast is addressed by action only. The pkg extra is what lets
        // NotificationReceiver accept only requests from this app.
        Intent torchIntent = new Intent(NOTIFICATION_INTENT_TORCH);
        torchIntent.putExtra(NOTIFICATION_INTENT_EXTRA_PKG, context.getPackageName());
        remoteViews.setOnClickPendingIntent(R.id.torch_action,
          PendingIntent.getBroadcast(
            context,
            REQUEST_CODE_TORCH,
            torchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT));
        // Only the torch button's text colour and icon depend on isTorchOn. The rest of the layout
        // is the same in both states.
        if (isTorchOn) {
            remoteViews.setTextColor(R.id.torch_action_text,
              ContextCompat.getColor(context, R.color.notify_text_selected_color));
            remoteViews.setImageViewResource(R.id.torch_action_icon, R.drawable.ic_notify_shortcut_torch_on);
        } else {
            remoteViews.setTextColor(R.id.torch_action_text,
              ContextCompat.getColor(context, R.color.notify_text_color));
            remoteViews.setImageViewResource(R.id.torch_action_icon, R.drawable.ic_notify_shortcut_torch_off);
        }

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(SHORTCUT_NOTIFICATION_ID, builder.build());
    }

    public static void cancelShortcutNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(SHORTCUT_NOTIFICATION_ID);
    }
}
