/*
 * Runs SyncService against MakerServerRule's server. A referrer stored under INSTALL_REFERRER must
 * be reported as stat/refer and then removed from preferences. A second sync right after must not
 * ping stat/active again, so the server ends up with exactly two stats. Starting GuideActivity
 * queues the SyncService intent, which the test picks out of the started services and runs with
 * onHandleIntent.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.ralrobex.battery.speed.booster.security.memory.MakerServerRule;
import com.ralrobex.battery.speed.booster.security.memory.activity.GuideActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sync that the app's start starts resends a referrer kept after a failed report and pings
 * stat/active at most once in 10 minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    @Rule
    public MakerServerRule maker = new MakerServerRule();

    @Test
    public void syncResendsKeptReferrerAndPingsOncePerTenMinutes() throws Exception {
        SyncService service = Robolectric.setupService(SyncService.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
        // apply() updates the in-memory preferences at once, so the service sees the referrer when
        // it runs.
        prefs.edit().putString("INSTALL_REFERRER", "utm_source=mail").apply();
        Robolectric.buildActivity(GuideActivity.class).setup();
        Intent started = shadowOf(service.getApplication()).getNextStartedService();
        // Each call pops one recorded service start, skipping the other services the start queued;
        // if SyncService never starts, the result becomes null and the loop throws.
        while (!SyncService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(service.getApplication()).getNextStartedService();
        }
        service.onHandleIntent(started);
        assertTrue(maker.await("stat/active", 5000));
        // Polls up to 100 × 50 ms, about 5 s, because the key can still be present when await
        // returns.
        for (int i = 0; i < 100 && prefs.contains("INSTALL_REFERRER"); i++) {
            Thread.sleep(50);
        }
        assertFalse(prefs.contains("INSTALL_REFERRER"));

        service.onHandleIntent(new Intent(service, SyncService.class));
        // A fixed 500 ms wait gives any second ping time to reach the server before the stats are
        // counted.
        Thread.sleep(500);
        List<String> stats = maker.server.getStats();
        // Two means stat/refer plus a single stat/active; another ping from the second sync would
        // make three.
        assertEquals(2, stats.size());
        assertTrue(stats.containsAll(Arrays.asList("stat/refer refer=utm_source=mail", "stat/active")));
    }
}
