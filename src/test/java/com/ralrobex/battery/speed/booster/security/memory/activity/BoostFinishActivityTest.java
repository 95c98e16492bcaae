/*
 * Covers each page source the cleaning jobs use: the header's picture and amount, the card or
 * entry that follows, and where an entry's tap leads. The test instance subscribes to EventBus
 * around every test and collects the events the page posts when destroyed. The controller is kept
 * so a test can drive the page through pause, stop and destroy. The helpers read list cards as
 * bracketed text and identify images by the drawable resource they were inflated from.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.fw.basemodules.ad.manager.AdManager;
import com.fw.basemodules.util.LockScreenUtils;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.event.BoostCompleteEvent;
import com.ralrobex.battery.speed.booster.security.memory.event.CpuCoolEvent;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The result page of every cleaning job, opened through AppUtils.showResultPage as the jobs do:
 * its header, what follows it (promo, guide, ad or entry list), the entries' taps, the rating
 * count and the event posted on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostFinishActivityTest {
    /**
     * showResultPage starts activities on this application, so its shadow records the intent that
     * open() builds from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Events in the order the bus delivered them; the destroy checks read the first one.
     */
    private final List<Object> events = new ArrayList<Object>();
    /**
     * Kept from open() so a test can destroy the page and trigger its leaving event.
     */
    private ActivityController<BoostFinishActivity> controller;

    @Before
    public void setUp() {
        // greenrobot EventBus finds the onEvent methods below by their name. Each test's instance
        // is registered here and unregistered after, so the process-wide default bus stops
        // delivering to a finished test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Under the bus's default mode the handler runs on the posting thread; the tests destroy the
     * page on the main thread, so the event is recorded before destroy() returns.
     */
    public void onEvent(BoostCompleteEvent event) {
        events.add(event);
    }

    public void onEvent(CpuCoolEvent event) {
        events.add(event);
    }

    @Test
    public void boostShowsReleasedMemoryAndIgnoreListEntry() {
        chargeScreenOnAndNotificationAccess(true);
        // 150L << 20 is 150 × 1048576 = 157286400 bytes, shown as "150.0MB" in the header and
        // "150.0 MB" below it.
        BoostFinishActivity page = open("PAGE_BOOST", 150L << 20);
        assertEquals(R.drawable.ic_complete_rocket, picture(page, R.id.rocket));
        assertEquals("150.0MB", text(page, R.id.cleaned_size));
        assertEquals("150.0 MB", text(page, R.id.clean_files_size));
        // A boost result counts one clean in the sort preferences; the battery result leaves the
        // count at 0.
        assertEquals(1, app.getSharedPreferences("sort", 0).getInt("clean_times", 0));
        View ignoreList = entry(page, "Ignore list");
        assertEquals(R.drawable.ic_guide_ignore_list, picture(ignoreList, R.id.default_func_entry_icon));
        ignoreList.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AppsStatusManagerActivity.class.getName(), next.getComponent().getClassName());
        // The ignore list entry opens that page with PAGE_TARGET 1.
        assertEquals(1, next.getIntExtra("PAGE_TARGET", 0));
        controller.pause().stop().destroy();
        assertTrue(events.get(0) instanceof BoostCompleteEvent);
    }

    @Test
    public void homeBoostShowsPreloadedAdFullScreen() {
        chargeScreenOnAndNotificationAccess(true);
        // One ad is preloaded and its load is let finish, so the home result can show it at once.
        AdManager.getInstance(app).load(1);
        shadowOf(Looper.getMainLooper()).idle();
        BoostFinishActivity page = open("PAGE_HOME", 0);
        View ad = page.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.title)).getText().toString());
        controller.pause().stop().destroy();
        assertTrue(events.get(0) instanceof BoostCompleteEvent);
    }

    @Test
    public void coolerOpensNotificationCleanerGuide() {
        // No notification listener access is written for this case.
        chargeScreenOnAndNotificationAccess(false);
        BoostFinishActivity page = open("PAGE_COOLER", 0);
        assertEquals(R.drawable.ic_complete_big_snowflake, picture(page, R.id.rocket));
        assertEquals("Cooling completed", text(page, R.id.cleaned_info_summary));
        // Without that access, the cooler result hands over to the notification cleaner guide and
        // finishes itself.
        assertEquals(NotificationCleanerGuideActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(events.get(0) instanceof CpuCoolEvent);
    }

    @Test
    public void junkCleanShowsChargeLockPromoThatTurnsItOn() {
        // The charge screen is never turned on here, so the junk result shows the lock promo;
        // tapping the promo turns the lock screen on and closes the page.
        BoostFinishActivity page = open("PAGE_CLEAN", 80L << 20);
        assertEquals(R.drawable.ic_complete_broom, picture(page, R.id.rocket));
        assertEquals("80.0MB", text(page, R.id.cleaned_size));
        assertEquals("Smart Lock", text(page, R.id.title));
        page.findViewById(R.id.root_layout).performClick();
        assertTrue(LockScreenUtils.isLockScreenEnabled(app));
        assertTrue(page.isFinishing());
    }

    @Test
    public void batteryShowsBatteryCardAndMinutes() {
        // The battery extras use their standard units: a voltage of 4123 mV shows as 4.1 V, and a
        // temperature of 305 tenths of a degree shows as 30.5° C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305));
        chargeScreenOnAndNotificationAccess(true);
        // For the battery page the amount is in minutes: 3 shows as "3min " with a trailing space.
        BoostFinishActivity page = open("PAGE_BATTERY", 3);
        assertEquals(R.drawable.ic_complete_battery, picture(page, R.id.rocket));
        assertEquals("3min ", text(page, R.id.clean_files_size));
        assertEquals("Extended", text(page, R.id.clean_complete_tip));
        String card = texts(entry(page, "Battery"));
        assertTrue(card, card.contains("[Health][Good]") && card.contains("[Voltage][4.1 V]")
                && card.contains("[Temperature][30.5° C]"));
        assertEquals(0, app.getSharedPreferences("sort", 0).getInt("clean_times", 0));
        entry(page, "Phone Boost").performClick();
        assertEquals(BoostActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationCleanShowsCountAndChargeScreenEntry() {
        // Here the amount is the count of notifications cleaned. The charge screen stays off, so
        // an Enable entry is offered, which turns it on and opens settings.
        BoostFinishActivity page = open("PAGE_NOTIFICATION_CLEAN", 4);
        assertEquals("Cleaned", text(page, R.id.clean_complete_tip));
        assertTrue(text(page, R.id.clean_files_size).startsWith("4 "));
        entry(page, "Enable").performClick();
        assertTrue(LockScreenUtils.isLockScreenEnabled(app));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private void chargeScreenOnAndNotificationAccess(boolean access) {
        LockScreenUtils.setLockScreenEnabled(app, true);
        if (access) {
            // The listener is named in the short component form, package/.class, in the secure
            // setting that lists notification listeners.
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                    app.getPackageName() + "/.service.NotificationMonitorService");
        }
    }

    private BoostFinishActivity open(String pageFrom, long amount) {
        // The page is built from the intent recorded by the application's shadow, so it gets
        // exactly the extras the job would send.
        AppUtils.showResultPage(app, amount, pageFrom, true);
        controller = Robolectric.buildActivity(BoostFinishActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Ten seconds of looper time let the page's delayed steps finish before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        return controller.get();
    }

    /** The entry card holding the given text, as the list makes it (scrolled into view). */
    private static View entry(BoostFinishActivity page, String text) {
        ListView list = (ListView) page.findViewById(R.id.clean_complete_lv);
        // Each card is made fresh by the adapter, with no recycled view, so cards below the
        // visible area are found too; a card matches when one of its TextViews holds exactly the
        // text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View card = list.getAdapter().getView(i, null, list);
            if (texts(card).contains("[" + text + "]")) {
                return card;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /**
     * A depth-first walk: each TextView's text is added in brackets, so a card with Health then
     * Good gives "[Health][Good]", and views that are neither TextViews nor groups add nothing.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append('[').append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window's decor view, not only the content view.
     */
    private static String text(BoostFinishActivity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static int picture(View root, int id) {
        // Robolectric's drawable shadow reports the resource a drawable was created from, so
        // images are compared by resource id.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int picture(BoostFinishActivity page, int id) {
        return picture(page.getWindow().getDecorView(), id);
    }
}
