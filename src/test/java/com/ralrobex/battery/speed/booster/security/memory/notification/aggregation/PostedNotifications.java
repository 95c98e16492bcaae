/*
 * Plays the system's part for NotificationMonitorService. grantAccess installs the given packages,
 * lists the service in the secure notification-listener setting and creates it, so it must be
 * called before post. post then hands the service one notification and blocks until a
 * NotificationEvent arrives on the default EventBus, so callers can check results as soon as it
 * returns.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test side of the phone: installs user apps, grants this app notification access and posts the
 * apps' notifications to its NotificationMonitorService, waiting until each is handled.
 */
public final class PostedNotifications {

    public static NotificationMonitorService grantAccess(String... packages) {
        Application app = RuntimeEnvironment.getApplication();
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            // Each package gets an ApplicationInfo with the same package name, not a bare
            // PackageInfo.
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationMonitorService.class).flattenToString());
        // setupService creates the service and runs onCreate only after access has been written.
        return Robolectric.setupService(NotificationMonitorService.class);
    }

    public static StatusBarNotification post(NotificationMonitorService service, String pkg, int id,
            String title, String text, long time, PendingIntent open) throws InterruptedException {
        Notification notification = new Notification.Builder(service).setContentTitle(title)
                .setContentText(text).setContentIntent(open)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // Posts under the given package as both package and op package, with no tag and zero uid,
        // pid and score, at the given post time.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0,
                notification, Process.myUserHandle(), time);
        // Adding it to the shadow's active list lets the service see it there and cancel it, which
        // the tests check through getActiveNotifications.
        shadowOf(service).addActiveNotification(sbn);
        Handled handled = new Handled();
        // Registered before onNotificationPosted so that an event posted during that call isn't
        // missed. It is unregistered afterwards so that later posts don't reach a latch that is
        // already spent.
        de.greenrobot.event.EventBus.getDefault().register(handled);
        service.onNotificationPosted(sbn);
        // Fails the caller if no event comes within five seconds.
        assertTrue(handled.latch.await(5, TimeUnit.SECONDS));
        de.greenrobot.event.EventBus.getDefault().unregister(handled);
        shadowOf(Looper.getMainLooper()).idle();
        return sbn;
    }

    /** Counts down when the service announces that the stored notifications changed. */
    public static final class Handled {
        /**
         * A count of one, so the first NotificationEvent releases the waiting post.
         */
        final CountDownLatch latch = new CountDownLatch(1);

        public void onEvent(NotificationEvent event) {
            latch.countDown();
        }
    }
}
