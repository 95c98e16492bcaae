/*
 * Robolectric tests of the home screen, each entering it through openHome, which binds the
 * junk-scan service, sends a sticky battery broadcast, registers storage figures, clicks through
 * the guide and builds MainActivity from the intent the guide started. Robolectric's main looper
 * runs nothing until told to, so the public static helpers move it on by fixed steps. frame and
 * tapNavigationIcon also draw the decor view so the side menu moves. waitForText mixes real sleeps
 * with looper time so that work on other threads can finish. The tests cover the back-key order,
 * toolbar and menu items, shortcut and notification setup, junk counting, the rating prompt and a
 * language change.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.service.CleanerService;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.RatingAndUpdateHelper;
import com.fw.basemodules.activity.LockScreenAdDialog;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.ad.strategy.impl.EggStrategy;
import com.fw.basemodules.util.LockScreenUtils;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's own jobs, reached as a new user reaches it: through the guide's start button.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit runs this after every test in the class, including one that failed, so a failed test
     * cannot leave animations behind.
     */
    @After
    public void stopAnimations() {
        // NineOldAndroids keeps its running animations in statics, which outlive the main looper
        // that Robolectric empties after each test; left there, they stall the next test's ones.
        ValueAnimator.clearAllAnimations();
    }

    /**
     * The guide's start button, then the home screen it starts, on a phone with a battery and
     * storage, where the app's junk-scan service binds.
     */
    public static MainActivity openHome() {
        // The charging-screen box stays ticked, and backWithChargeLockOnShowsExitHintThenLeaves
        // asserts that LockScreenUtils reports the lock screen enabled after this path.
        return openHome(true);
    }

    /** The guide's Start with its charging-screen box ticked or not, then the home screen. */
    public static MainActivity openHome(boolean chargingScreen) {
        // The service is created here and its binder is registered with the shadow application, so
        // a bindService call for CleanerService gets this binder.
        CleanerService service = Robolectric.buildService(CleanerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CleanerService.class), service.onBind(null));
        // Because the broadcast is sticky, a receiver registered later by the home screen still
        // receives it: level 57 of scale 100, and temperature 365 in tenths of a degree Celsius,
        // which is 36.5 °C.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        // Registers 1000 total blocks with 400 free and 400 available, so 600 of 1000 blocks, or
        // 60%, count as used.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Unticking happens before the start button is pressed, so the guide sees the box's final
        // state when it acts.
        if (!chargingScreen) {
            guide.findViewById(R.id.lock_checkbox).performClick();
        }
        guide.findViewById(R.id.bottom_layout).performClick();
        // The home screen is built from the exact intent the guide started, so any extras the
        // guide put on it reach MainActivity.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
    }

    /** Lets time pass and draws a frame, which moves the side menu (Robolectric draws nothing itself). */
    public static void frame(Activity activity) {
        // One second of looper time runs posted and delayed work before drawing, and the idle
        // after the draw runs whatever the draw posted.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the activity must already be laid
        // out, which setup in openHome provides.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the background work and the animations run until the view shows a text that matches. */
    public static String waitForText(Activity activity, int id, String regex) throws InterruptedException {
        TextView view = (TextView) activity.findViewById(id);
        // The loop runs at most 600 rounds of 50 ms of real sleep plus 250 ms of looper time,
        // which is up to 30 s of wall time and 150 s of simulated time. The text is returned even
        // on timeout, so the caller's assertEquals shows what was last displayed.
        for (int i = 0; i < 600 && !view.getText().toString().matches(regex); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
        }
        return view.getText().toString();
    }

    /**
     * Clicks each ImageButton child of the toolbar, which is how the navigation icon is reached
     * here. frame then lets the drawer finish its movement before the caller checks it.
     */
    public static void tapNavigationIcon(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frame(activity);
    }

    /**
     * Sends only a key-down event, and the tests count each call as one back press.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void navigationIconOpensAndClosesSideMenu() {
        MainActivity main = openHome();
        // The drawer's open state is read after each tap, which tapNavigationIcon leaves settled
        // by drawing a frame.
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        tapNavigationIcon(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        tapNavigationIcon(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * Passing 0 as the default to getIntExtra means a missing PAGE_TARGET extra fails the check
     * against 1.
     */
    @Test
    public void ignoreListItemOpensIgnoreList() {
        MainActivity main = openHome();
        main.findViewById(R.id.action_ignore_list).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AppsStatusManagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("PAGE_TARGET", 0));
    }

    /**
     * The cast assumes the first registered strategy is the EggStrategy. Its config is changed
     * before openHome, so the home screen reads the empty picture list.
     */
    @Test
    public void eggItemShowsBundledEggAndTapLetsBalloonsFly() {
        // A configuration with an empty picture list shows the bundled egg too.
        ((EggStrategy) StrategyManager.getInstance(RuntimeEnvironment.getApplication()).strategies.get(0))
                .config.egg.imageUrls = new ArrayList<String>();
        MainActivity main = openHome();
        // Menu item id 1 carries the egg as an action view, and its image must be created from the
        // bundled ic_menu_egg resource.
        View egg = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(1).getActionView();
        ImageView eggImage = (ImageView) egg.findViewById(com.fw.basemodules.R.id.egg_image);
        assertEquals(com.fw.basemodules.R.drawable.ic_menu_egg, shadowOf(eggImage.getDrawable()).getCreatedFromResId());
        egg.performClick();
        assertTrue(main.balloonsView.showing);
        assertEquals(LockScreenAdDialog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backHidesBalloonsThenClosesSideMenuThenOffersChargeLockThenExitHintThenLeaves() {
        // With the charging-screen box unticked, the third back press offers
        // LockChargeNotifyActivity, a step that backWithChargeLockOnShowsExitHintThenLeaves does
        // not see.
        MainActivity main = openHome(false);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(1).getActionView().performClick();
        // Drops the LockScreenAdDialog start caused by the egg tap, so the null check after the
        // drawer closes sees only starts caused by back presses.
        shadowOf(main).clearNextStartedActivities();
        back(main);
        assertFalse(main.balloonsView.showing);
        tapNavigationIcon(main);
        back(main);
        // The frame lets the drawer finish closing before its state is read.
        frame(main);
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        back(main);
        assertEquals(LockChargeNotifyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
        back(main);
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * With the charging screen on, the offer step is skipped: the first back press shows the exit
     * hint and the second one leaves.
     */
    @Test
    public void backWithChargeLockOnShowsExitHintThenLeaves() {
        MainActivity main = openHome();
        assertTrue(LockScreenUtils.isLockScreenEnabled(main));
        back(main);
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void startUpMakesShortcutOnceAndShowsShortcutNotification() {
        Context app = RuntimeEnvironment.getApplication();
        // Turning on the shortcut notification beforehand is what makes notification 1001
        // expected.
        AppUtils.setShortcutNotificationEnabled(app, true);
        openHome();
        // The second entry must not pin another shortcut, so the count stays at 1, and the
        // preference flag records that the shortcut was made.
        openHome();
        ShortcutManager shortcuts = (ShortcutManager) app.getSystemService(Context.SHORTCUT_SERVICE);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertTrue(app.getSharedPreferences("SpeedBooster", 0).getBoolean("is_created_clean_shortcut", false));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1001));
    }

    @Test
    public void junkScanAfter15SecondsCountsJunkUp() throws Exception {
        // Storage is reported as mounted, and the public directories are placed under the external
        // storage root, so DCIM/.thumbnails lies inside the storage the scan reads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File thumbnails = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        thumbnails.mkdirs();
        try (RandomAccessFile junk = new RandomAccessFile(new File(thumbnails, "a.jpg"), "rw")) {
            // Extends the file to 300 × 1024 × 1024 = 314572800 bytes without writing any data,
            // and the title is expected to show this as 300MB.
            junk.setLength(300L * 1024 * 1024);
        }
        MainActivity main = openHome();
        // waitForText supplies the looper time the scan needs before it reports.
        assertEquals("300MB", waitForText(main, R.id.junk_clean_title, "300MB"));
    }

    @Test
    public void homeAsksForRatingAfterThirdClean() {
        // Three cleans of 314572800 bytes each are recorded before the home screen opens.
        for (int i = 0; i < 3; i++) {
            RatingAndUpdateHelper.countCleanTimes(RuntimeEnvironment.getApplication(), 300L * 1024 * 1024);
        }
        openHome();
        // One second of looper time lets the prompt appear before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String title = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
        // The title is passed as the assertion message, so a failure shows the actual text.
        assertTrue(title, title.contains("300.0 MB"));
    }

    @Test
    public void languageChangeInSettingsRecreatesHomeInThatLanguage() {
        MainActivity main = openHome();
        // The locale is stored in the SpeedBooster preferences before SettingsActivity opens with
        // isLocaleChanged set to true.
        RuntimeEnvironment.getApplication().getSharedPreferences("SpeedBooster", 0).edit()
                .putString("language_locale", "fr").putString("language_country", "FR").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(main, SettingsActivity.class).putExtra("isLocaleChanged", true)).setup().get();
        // Pressing back in settings must finish this home screen and start a new MainActivity. The
        // test then builds that new activity from the restart intent, and it must read French.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("fr", again.getResources().getConfiguration().locale.getLanguage());
    }
}
