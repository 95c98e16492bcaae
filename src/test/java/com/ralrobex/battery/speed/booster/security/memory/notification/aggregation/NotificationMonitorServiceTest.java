/*
 * Grants access for one chat app, posts two notifications from it under the same id, then checks
 * the status bar, the stored rows and the summary notification the service posts.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With notification access granted, a marked app's notification is taken off the status bar,
 * stored, and counted in the aggregated notification; its later update replaces the stored row.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorServiceTest {

    @Test
    public void interceptsNotificationAndShowsCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMonitorService service = PostedNotifications.grantAccess("com.example.chat");
        PostedNotifications.post(service, "com.example.chat", 7, "Ann", "Lunch?", 1000L, null);
        // Same package and id 7 with a later time, so this is an update of the first notification.
        PostedNotifications.post(service, "com.example.chat", 7, "Ann", "Dinner?", 2000L, null);

        // No active notification is left, so the service took both off the status bar.
        assertEquals(0, service.getActiveNotifications().length);
        List<NotificationInfo> stored = NotificationQueries.queryNotifications(app);
        // One row holding the second text and time: the update replaced the stored row and didn't
        // add one.
        assertEquals(1, stored.size());
        assertEquals("Dinner?", stored.get(0).description);
        assertEquals(2000L, stored.get(0).postTime);
        Notification summary = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(130);
        // The summary uses custom RemoteViews, so it is inflated to read its title.
        View shown = summary.contentView.apply(app, new FrameLayout(app));
        assertEquals("1 junk notification", ((TextView) shown.findViewById(R.id.title)).getText().toString());
    }
}
