/*
 * Shared helpers for notification aggregation. They cover a quiet-notifications switch and a
 * package whitelist kept in the "SpeedBooster" preferences, and a check that this app is an
 * enabled notification listener. They also supply the "package_id" key used by the service's
 * notification map, and the open or dismiss path that ties the map, the provider and the
 * aggregated notification together. sendUpdateBroadcast is the change signal that
 * NotificationPostTask calls after writing.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import de.greenrobot.event.EventBus;

public final class NotificationUtils {
    public static boolean isQuietNotificationsEnabled(Context context) {
        // Defaults to true, so the switch counts as on until it is explicitly written false.
        return context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).getBoolean("quiet_notifications_switch", true);
    }

    public static void setQuietNotificationsEnabled(Context context, boolean enabled) {
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
        // immediate isQuietNotificationsEnabled already sees the new value.
        context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).edit().putBoolean("quiet_notifications_switch", enabled).apply();
    }

    public static boolean isNotificationAccessEnabled(Context context) {
        boolean enabled = false;
        String packageName = context.getPackageName();
        // The setting holds flattened component names of enabled listeners separated by colons.
        // Only the package of each is compared, so any listener component from this package makes
        // the result true.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // A null or empty setting means no enabled listeners and yields false.
        if (!TextUtils.isEmpty(listeners)) {
            for (String listener : listeners.split(":")) {
                ComponentName component = ComponentName.unflattenFromString(listener);
                if (component != null && TextUtils.equals(packageName, component.getPackageName())) {
                    enabled = true;
                    break;
                }
            }
        }
        return enabled;
    }

    /**
     * Opens or just dismisses one aggregated entry. packageName is the source package and rowId
     * the provider row id; notificationId and postTime are passed to findNotification. Only launch
     * decides whether anything is launched. In both cases the entry is then dropped from the map
     * and the provider, and the aggregated notification is rebuilt.
     */
    public static void openNotification(Context context, String packageName, int rowId, int notificationId, long postTime, boolean launch) {
        int i = 0;
        NotificationInfo info = NotificationMonitorService.findNotification(packageName, notificationId, postTime);
        if (launch) {
            // sent stays false when no entry was found or send throws, and that is what selects
            // the launcher fallback below.
            boolean sent = false;
            if (info != null) {
                try {
                    info.contentIntent.send();
                    sent = true;
                } catch (Exception e) {
                }
            }
            // Fall back to starting the package's launcher activity
            if (!sent) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    List activities = packageManager.queryIntentActivities(intent, 0);
                    String activityName = null;
                    // Every launcher activity is scanned, and the last match in the package wins.
                    // For example, if activities A and then B both belong to it, activityName ends
                    // as B.
                    while (i < activities.size()) {
                        ResolveInfo resolveInfo = (ResolveInfo) activities.get(i);
                        if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                            activityName = resolveInfo.activityInfo.name;
                        }
                        i++;
                    }
                    // If no launcher activity matched, activityName is null and the ComponentName
                    // constructor throws. The catch below logs it and nothing launches.
                    ComponentName componentName = new ComponentName(packageName, activityName);
                    Intent launchIntent = new Intent();
                    launchIntent.setComponent(componentName);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Removal runs even when launch is false, so a dismissed entry disappears the same way as
        // an opened one.
        NotificationMonitorService.removeNotification(NotificationUtils.buildNotificationKey(packageName, notificationId));
        try {
            // Deletes by the provider row id rather than by pkg and nid, so only the row that was
            // passed in is removed.
            context.getContentResolver().delete(NotificationProvider.CONTENT_URI, "_id = " + rowId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both the map and provider removals, whether or not anything was launched.
        NotificationAggregator.showAggregatedNotification(context);
    }

    public static Set getWhiteList(Context context) {
        if (context != null) {
            Set whiteList = new HashSet();
            // A stored value replaces the built-in default JSON array of package names. When
            // nothing has been stored, the default is parsed.
            String json = context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).getString("KEY_NOTIFICATION_WHITE_LIST", "[\"codematics.universal.tv.remote.control\",\"com.amazon.kindle\",\"com.amazon.mp3\",\"com.android.chrome\",\"com.aol.mobile.aolapp\",\"com.apalon.myclockfree\",\"com.apple.android.music\",\"com.cnn.mobile.android.phone\",\"com.espn.score_center\",\"com.facebook.katana\",\"com.facebook.moments\",\"com.facebook.orca\",\"com.foxnews.android\",\"com.gau.go.launcherex.gowidget.weatherwidget\",\"com.google.android.apps.fireball\",\"com.google.android.apps.genie.geniewidget\",\"com.google.android.apps.messaging\",\"com.google.android.apps.photos\",\"com.google.android.apps.tachyon\",\"com.google.android.apps.youtube.music\",\"com.google.android.talk\",\"com.handmark.sportcaster\",\"com.hitwe.android\",\"com.imo.android.imoim\",\"com.instagram.android\",\"com.instagram.layout\",\"com.jb.gosms\",\"com.linkedin.android\",\"com.mobilesrepublic.appy\",\"com.oovoo\",\"com.pandora.android\",\"com.particlenews.newsbreak\",\"com.paypal.android.p2pmobile\",\"com.pinger.textfree\",\"com.podcast.podcasts\",\"com.reddit.frontpage\",\"com.scee.psxandroid\",\"com.sgiggle.production\",\"com.skype.raider\",\"com.snapchat.android\",\"com.spotify.music\",\"com.squareup.cash\",\"com.ss.android.article.master\",\"com.tencent.minihd.qq\",\"com.tencent.mm\",\"com.tencent.mobileqq\",\"com.tencent.mobileqqi\",\"com.tencent.qqlite\",\"com.truecaller\",\"com.twitter.android\",\"com.ubercab\",\"com.viber.voip\",\"com.weather.Weather\",\"com.whatsapp\",\"com.yahoo.mobile.client.android.mail\",\"com.zumobi.msnbc\",\"jp.naver.line.android\",\"kik.android\",\"org.telegram.messenger\",\"ru.mail\"]");
            // Returns null rather than an empty set for a null context, an empty stored string, or
            // JSON that fails to parse.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        whiteList.add(array.getString(i));
                    }
                    return whiteList;
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }

    public static String buildNotificationKey(String packageName, int id) {
        // Joins the two parts with an underscore, so package "p" with id 42 gives "p_42". The post
        // task uses this key to store entries and openNotification uses it to remove them.
        return packageName + "_" + id;
    }

    /**
     * Announces a change two ways: a broadcast for receivers, and a NotificationEvent posted
     * through EventBus. A null context sends nothing.
     */
    public static void sendUpdateBroadcast(Context context) {
        if (context != null) {
            context.sendBroadcast(new Intent("com.ralrobex.battery.speed.booster.security.memory.action.UPDATE_AGGRATE_NOTIFICATION"));
            EventBus.getDefault().post(new NotificationEvent());
        }
    }
}
