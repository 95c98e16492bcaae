/*
 * Sends the install-referrer broadcast with a test referrer while MakerServerRule's server records
 * stats. It then checks that the referrer is stored, that it is later removed with its stat
 * reported, and that SyncService was started.
 */
package com.ralrobex.battery.speed.booster.security.memory.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.ralrobex.battery.speed.booster.security.memory.MakerServerRule;
import com.ralrobex.battery.speed.booster.security.memory.service.SyncService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The install-referrer broadcast: the referrer is kept under the key that SyncService resends,
 * reported as stat/refer 3 s later (which clears it), and the sync is started.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackingReceiverTest {
    @Rule
    public MakerServerRule maker = new MakerServerRule();

    @Test
    public void referrerIsKeptThenReportedAndSyncStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is static, so it is reset here; otherwise it would keep any value set earlier
        // in the same run.
        ReferrerTrackingReceiver.installReferrerHandled = false;
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=mail"));
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("utm_source=mail", prefs.getString("INSTALL_REFERRER", null));

        // Polls up to 100 × 60 ms, six seconds of real time, until the key is gone, which leaves
        // room for the delayed report.
        for (int i = 0; i < 100 && prefs.contains("INSTALL_REFERRER"); i++) {
            Thread.sleep(60);
        }
        assertNull(prefs.getString("INSTALL_REFERRER", null));
        // The server records each stat request as text, and this entry carries the referrer value.
        assertTrue(maker.server.getStats().contains("stat/refer refer=utm_source=mail"));
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
    }
}
