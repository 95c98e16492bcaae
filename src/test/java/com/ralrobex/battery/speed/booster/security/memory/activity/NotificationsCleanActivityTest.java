/*
 * Robolectric tests of the list of intercepted notifications, opened as a user would open it:
 * through the content intent of the aggregated notification that the app posts after intercepting
 * one. Setup grants access for two example packages and posts a chat message whose PendingIntent
 * opens the chat. Most tests add a mail message, open the list through openFromSummary, and poll
 * with waitForRows until the expected row count appears. The controller is kept in a field so a
 * test can drive the activity's lifecycle to destroy.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationInfo;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationMonitorService;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationQueries;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.PostedNotifications;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The list of intercepted notifications, opened from the aggregated notification: newest first,
 * reloaded when another is intercepted; a tap opens the original, a swipe drops a row, Clean
 * deletes them all and opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsCleanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationMonitorService service;
    /**
     * The controller is kept so a test can pause, stop and destroy the same activity that
     * openFromSummary built.
     */
    private ActivityController<NotificationsCleanActivity> controller;

    @Before
    public void interceptChatMessage() throws Exception {
        service = PostedNotifications.grantAccess("com.example.chat", "com.example.mail");
        // The intent's action lets the tap test recognise that the activity start came from this
        // notification.
        PendingIntent openChat = PendingIntent.getActivity(app, 0, new Intent("com.example.chat.OPEN"), PendingIntent.FLAG_IMMUTABLE);
        PostedNotifications.post(service, "com.example.chat", 1, "Ann", "Lunch?", 1000L, openChat);
    }

    private NotificationsCleanActivity openFromSummary(int rows) throws Exception {
        // The test relies on the aggregated notification being the first active one. The intent
        // saved in its content intent becomes the activity's intent, as a tap would deliver it.
        PendingIntent tap = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()[0].getNotification().contentIntent;
        controller = Robolectric.buildActivity(NotificationsCleanActivity.class, shadowOf(tap).getSavedIntent()).setup();
        NotificationsCleanActivity list = controller.get();
        waitForRows(list, rows);
        return list;
    }

    /**
     * Polls up to 100 rounds (2 s slept, 10 s of looper time) and then asserts, so a wrong count
     * fails showing the last count seen.
     */
    private static void waitForRows(NotificationsCleanActivity list, int rows) throws Exception {
        for (int i = 0; i < 100 && list.notificationsList.getChildCount() != rows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(rows, list.notificationsList.getChildCount());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, which
     * would throw here, so callers ask only after waitForRows.
     */
    private static String title(NotificationsCleanActivity list, int position) {
        View row = list.notificationsList.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listsNewestFirstAndReloadsOnNextInterception() throws Exception {
        NotificationsCleanActivity list = openFromSummary(1);
        // Bob's message has time 2000, later than Ann's 1000, and must appear on top once the list
        // reloads on its own.
        PostedNotifications.post(service, "com.example.mail", 2, "Bob", "Invoice", 2000L, null);
        waitForRows(list, 2);
        assertEquals("Bob", title(list, 0));
        assertEquals("Ann", title(list, 1));
    }

    @Test
    public void tapOpensOriginalAndRemovesIt() throws Exception {
        PostedNotifications.post(service, "com.example.mail", 2, "Bob", "Invoice", 2000L, null);
        NotificationsCleanActivity list = openFromSummary(2);
        // Position 1 is Ann's chat message, the one carrying openChat, and the click goes to the
        // content_layout inside its row.
        list.notificationsList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_layout).performClick();
        // The original is started from the application context, so the check reads the
        // application's started activities, not the list's.
        assertEquals("com.example.chat.OPEN", shadowOf(app).getNextStartedActivity().getAction());
        waitForRows(list, 1);
        // Only Bob's message remains stored after the tap.
        assertEquals("Bob", ((NotificationInfo) NotificationQueries.queryNotifications(app).get(0)).title);
        assertEquals(1, NotificationQueries.queryNotifications(app).size());
    }

    @Test
    public void swipeRemovesRow() throws Exception {
        PostedNotifications.post(service, "com.example.mail", 2, "Bob", "Invoice", 2000L, null);
        NotificationsCleanActivity list = openFromSummary(2);
        View row = list.notificationsList.findViewHolderForAdapterPosition(0).itemView;
        // The drag runs through the middle of the top row, which is Bob's. The finger goes down at
        // x 10, moves to x 300 in 15 steps of 20 px over 300 ms, and lifts at 320 ms.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.notificationsList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 20; x <= 300; x += 20) {
            list.notificationsList.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.notificationsList.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 300, y, 0));
        waitForRows(list, 1);
        assertEquals("Ann", title(list, 0));
        assertEquals(1, NotificationQueries.queryNotifications(app).size());
        // A swipe must only drop the row and must not open the original notification.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cleanDeletesAllAndOpensResultPage() throws Exception {
        PostedNotifications.post(service, "com.example.mail", 2, "Bob", "Invoice", 2000L, null);
        NotificationsCleanActivity list = openFromSummary(2);
        list.findViewById(R.id.clean_btn).performClick();
        Intent result = null;
        // Each round idles 200 ms and draws the decor view. The loop stops at the first started
        // activity or after 100 rounds, and a null result then fails on the next line.
        for (int i = 0; i < 100 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            list.getWindow().getDecorView().draw(new Canvas());
            result = shadowOf(list).getNextStartedActivity();
        }
        assertEquals(BoostFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("PAGE_NOTIFICATION_CLEAN", result.getStringExtra("PAGE_FROM"));
        // TOTAL_BOOSTED_MEMORY equals 2 here, the number of notifications cleaned.
        assertEquals(2L, result.getLongExtra("TOTAL_BOOSTED_MEMORY", 0));
        // After Clean, the store reads as null and no notification is left active.
        assertNull(NotificationQueries.queryNotifications(app));
        assertEquals(0, ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications().length);
    }

    @Test
    public void leavingDuringTheCleanStopsTheParticles() throws Exception {
        NotificationsCleanActivity list = openFromSummary(1);
        list.findViewById(R.id.clean_btn).performClick();
        // Polls with looper time and a draw each round until the activity has created
        // particleAnimator, giving up after 100 rounds.
        for (int i = 0; i < 100 && list.particleAnimator == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            list.getWindow().getDecorView().draw(new Canvas());
        }
        ValueAnimator particles = list.particleAnimator;
        assertTrue(particles.isRunning());
        // Driving the lifecycle to destroy in the middle of the clean must stop the running
        // animator.
        controller.pause().stop().destroy();
        assertFalse(particles.isRunning());
        // The other animations end before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    }
}
