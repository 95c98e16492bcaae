/*
 * Checks that CleanerService's junk scan posts notification 119, and that the notification's tap
 * opens CleanActivity with the stored scan results as extras. Before the scan,
 * BoostActivityTest.runGame(300 * 1024) runs under the activity-manager shadow borrowed from
 * BoostActivityTest, and the test then expects at least 300 * 1024 * 1024 bytes of junk. Because
 * the result arrives later, the test polls for the notification before asserting.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.ralrobex.battery.speed.booster.security.memory.activity.BoostActivityTest;
import com.ralrobex.battery.speed.booster.security.memory.activity.CleanActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A junk scan that finds more than 200 MB posts the junk reminder; its tap opens the junk clean
 * with the size and count found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostActivityTest.ShadowMemoryActivityManager.class)
public class ScanTaskTest {

    @Test
    public void bigJunkPostsReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BoostActivityTest.runGame(300 * 1024);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        Robolectric.buildService(CleanerService.class).create().get().startScan();
        // Each round sleeps 50 ms of real time for work off the main thread and advances the
        // looper 500 ms. It stops as soon as 119 exists, or after 100 rounds.
        for (int i = 0; i < 100 && notifications.getNotification(119) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        }
        Notification reminder = notifications.getNotification(119);
        // Only the suffix is checked, since the number in front depends on how much junk was
        // found.
        assertTrue(reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith(" MB of junk files found"));
        // Under Robolectric, sending the PendingIntent records an activity start on the
        // application, which getNextStartedActivity then returns.
        reminder.contentIntent.send();
        Intent clean = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), clean.getComponent().getClassName());
        long found = app.getSharedPreferences("SpeedBooster", 0).getLong("scanned_junk_size", 0L);
        // 300L * 1024 * 1024 is 314,572,800 bytes, the floor the earlier setup should produce.
        assertTrue(found >= 300L * 1024 * 1024);
        assertEquals(found, clean.getLongExtra("junk_size", 0L));
        // Both reads use -1 as the default, so the stored empty-file count must equal the extra
        // passed to the clean.
        assertEquals(app.getSharedPreferences("SpeedBooster", 0).getInt("scanned_empty_files_count", -1),
                clean.getIntExtra("useless_count", -1));
    }
}
