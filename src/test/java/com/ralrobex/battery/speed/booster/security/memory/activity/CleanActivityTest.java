/*
 * Runs the clean screen against a faked device and a real CleanerService instance bound to it.
 * setUp gives one package 4 MB of cache, lists a second package as a running process, and writes
 * 500 KB of junk files to external storage. The scan test reads the three summary rows and the
 * saved total. The clean test waits for the files to go, the running package to be stopped and the
 * result screen to open. A third test runs CleanTask straight against the service and waits for
 * its listener's onCleared.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.event.CleanFinishedEvent;
import com.ralrobex.battery.speed.booster.security.memory.service.CleanTask;
import com.ralrobex.battery.speed.booster.security.memory.service.CleanerListener;
import com.ralrobex.battery.speed.booster.security.memory.service.CleanerService;
import de.greenrobot.event.EventBus;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The home screen's Clean tile: the scan finds one app's cache, a thumbnail and junk files, and the
 * clean removes them and stops the running app.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {
    /**
     * Shared Robolectric application; the shadows set on its package and activity managers are
     * read back by the tests.
     */
    private Application app;
    /**
     * The one service instance the activity binds to, so its fields show what the screen's scan
     * and clean did.
     */
    private CleanerService service;
    private File thumbnail;
    private File log;
    private File empty;
    /**
     * Set from onEvent once the clean reports it is finished.
     */
    private boolean cleanFinished;

    /**
     * greenrobot EventBus 2.x delivers events to public methods named onEvent, matched by the
     * parameter type.
     */
    public void onEvent(CleanFinishedEvent event) {
        cleanFinished = true;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addPackage("com.example.cached");
        packages.addPackage("com.example.running");
        PackageStats stats = new PackageStats("com.example.cached");
        // Internal 3 MB plus external 1 MB of cache gives the 4.0 MB the first summary row shows.
        stats.cacheSize = 3 * 1024 * 1024;
        stats.externalCacheSize = 1024 * 1024;
        packages.addPackage(app.getPackageManager().getPackageInfo("com.example.cached", 0), stats);
        // The app's own process is listed next to the other one; the clean test expects only
        // com.example.running to be passed to killBackgroundProcesses.
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[] {app.getPackageName()});
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo("com.example.running", 2, new String[] {"com.example.running"});
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(self, running));

        // As on a phone, DCIM lies in the storage root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File thumbnails = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        // 400 KB of thumbnail plus the 100 KB log make the 500.0 KB of the second row; the
        // zero-byte file adds nothing to the size but must still be deleted.
        thumbnail = write(new File(thumbnails, "1.jpg"), 400 * 1024);
        log = write(new File(Environment.getExternalStorageDirectory(), "Download/app.log"), 100 * 1024);
        empty = write(new File(Environment.getExternalStorageDirectory(), "Download/empty.txt"), 0);

        // The default bus is a process-wide singleton, so tearDown has to unregister this instance
        // before the next test registers a new one.
        EventBus.getDefault().register(this);
        service = Robolectric.setupService(CleanerService.class);
        // Any bindService call for CleanerService then gets this service's binder instead of
        // starting a second instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanerService.class), service.onBind(null));
    }

    @Test
    public void scanShowsCacheThumbnailsAndMemory() throws Exception {
        CleanActivity clean = scan().get();
        assertEquals("4.0 MB", text(clean, 0));
        assertEquals("500.0 KB", text(clean, 1));
        // The third row, running memory, reads 0 B for this setup.
        assertEquals("0 B", text(clean, 2));
        // 4 × 1024 × 1024 + 500 × 1024 = 4,706,304 bytes, the cache plus the files.
        assertEquals(4 * 1024 * 1024 + 500 * 1024, app.getSharedPreferences("SpeedBooster", 0).getLong("scanned_junk_size", 0));
    }

    @Test
    public void cleanDeletesJunkStopsAppsAndOpensResult() throws Exception {
        ActivityController<CleanActivity> controller = scan();
        CleanActivity clean = controller.get();
        clean.findViewById(R.id.clean_bottom_btn_layout).performClick();
        // At most 500 rounds. Each sleeps 20 ms so background threads can progress and moves the
        // main looper on 100 ms. The loop ends once the activity is finishing and the service's
        // cache count is back at 0.
        for (int i = 0; i < 500 && (!clean.isFinishing() || service.cacheBytes != 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(thumbnail.exists() || log.exists() || empty.exists());
        // ShadowActivityManager records the last package passed to killBackgroundProcesses.
        assertEquals("com.example.running", shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals(0L, service.cacheBytes);
        Intent result = shadowOf(clean).getNextStartedActivity();
        assertEquals(BoostFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("PAGE_CLEAN", result.getStringExtra("PAGE_FROM"));
        // The same 4,706,304 bytes from the scan travel to the result screen.
        assertEquals(4 * 1024 * 1024 + 500 * 1024, result.getLongExtra("TOTAL_BOOSTED_MEMORY", 0));
        // The finished event is checked only after the controller has taken the activity through
        // pause, stop and destroy.
        controller.pause().stop().destroy();
        assertTrue(cleanFinished);
    }

    @Test
    public void finishedCleanTellsTheScreen() throws Exception {
        ClearedRecorder recorder = new ClearedRecorder();
        // Every CleanerListener call from the service now lands in the recorder's invoke,
        // whichever method it is.
        service.listener = (CleanerListener) Proxy.newProxyInstance(CleanerListener.class.getClassLoader(),
                new Class[] {CleanerListener.class}, recorder);
        new CleanTask(service).execute();
        for (int i = 0; i < 500 && !recorder.cleared; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(recorder.cleared);
    }

    /** Stands for the screen as the service's listener and notes whether onCleared came. */
    private static final class ClearedRecorder implements InvocationHandler {
        boolean cleared;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // The |= keeps the flag true once onCleared has come, whatever calls follow.
            cleared |= method.getName().equals("onCleared");
            // The boxed flag is returned for every call; for void listener methods the value is
            // ignored.
            return cleared;
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the clean screen as the home tile does and runs the scan up to the summary list.
     */
    private ActivityController<CleanActivity> scan() throws Exception {
        // setup() runs create, start and resume, so the scan begins before the loops below.
        ActivityController<CleanActivity> controller = Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class)).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.lv);
        // The clock stays still until the cached app's size is in, before the scan's time-out.
        for (int i = 0; i < 1500 && service.cacheBytes < 4 * 1024 * 1024; i++) {
            Thread.sleep(10);
            // idle() runs only the tasks that are already due and leaves the clock where it is.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Next waits up to 1000 rounds for the summary adapter, moving the clock 50 ms each round
        // so timed steps can fire.
        for (int i = 0; i < 1000 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        // One more second lets the list lay out its rows, which text() needs.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return controller;
    }

    private static String text(CleanActivity clean, int row) {
        ListView list = (ListView) clean.findViewById(R.id.lv);
        // getChildAt counts only laid-out children, so the row index holds only after the list has
        // been drawn.
        return ((TextView) list.getChildAt(row).findViewById(R.id.clean_files_summary)).getText().toString();
    }

    /**
     * Creates missing parent folders and fills the file with size zero bytes; size 0 leaves an
     * empty file.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }
}
