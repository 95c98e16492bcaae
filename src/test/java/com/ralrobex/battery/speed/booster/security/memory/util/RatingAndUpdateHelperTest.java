/*
 * Covers three flows against MakerServerRule's server. Rate us from the side menu sends mail below
 * five stars and opens the store listing at five, and the guide layout shows only on the first
 * opening. Three cleans recorded by BoostFinishActivity make the next MainActivity start offer the
 * rating with the total cleaned. The BaseSyncService starts queued by GuideActivity are run by
 * hand to download the APK, and MainActivity then shows an UpdateDialog whose button starts the
 * install and closes the dialog.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.MakerServerRule;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.fw.basemodules.service.BaseSyncService;
import com.ralrobex.battery.speed.booster.security.memory.activity.BoostFinishActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.GuideActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.MainActivity;
import com.ralrobex.battery.speed.booster.security.memory.view.UpdateDialog;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rate us from the side menu, the rating offered at the start after the third clean, and the
 * update downloaded by the start's sync and offered by the update check against the version record
 * of the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingAndUpdateHelperTest {
    @Rule
    public MakerServerRule maker = new MakerServerRule();

    @Test
    public void rateUsSendsFeedbackUnderFiveStarsAndOpensStoreAtFive() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.slide_menu_item_rateus).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        // The guide layout is visible on the first opening and gone on the second, so the dialog
        // keeps state between openings.
        assertEquals(View.VISIBLE, rating.findViewById(R.id.rating_guide_layout).getVisibility());
        rate(rating, 4f);
        rating.findViewById(R.id.dialog_ok).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        // Below five stars, OK leads to a SENDTO intent, the mail route for feedback.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());

        main.findViewById(R.id.slide_menu_item_rateus).performClick();
        rating = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, rating.findViewById(R.id.rating_guide_layout).getVisibility());
        rate(rating, 5f);
        // The latest dialog is read again rather than reusing rating, so the click lands on
        // whatever dialog the five-star rating leaves on top.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void ratingComesOnTheStartAfterTheThirdClean() {
        for (int i = 0; i < 3; i++) {
            // 300L << 20 is 314,572,800 bytes, which formats as "300.0 MB" in the expected title.
            // All three results come from PAGE_CLEAN.
            Intent result = new Intent(RuntimeEnvironment.getApplication(), BoostFinishActivity.class)
                    .putExtra("TOTAL_BOOSTED_MEMORY", 300L << 20).putExtra("PAGE_FROM", "PAGE_CLEAN");
            // Only create() runs, so onCreate alone must count the clean.
            Robolectric.buildActivity(BoostFinishActivity.class, result).create();
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        // Advances main-looper time by 1 s so delayed work posted by the start runs before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("You have cleaned 300.0 MB. Enjoying Speed Booster?", title.getText().toString());
    }

    @Test
    public void newerVersionOnServerIsDownloadedAtStartThenUpdateDialogInstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(GuideActivity.class).setup();
        // Robolectric only records service starts, so each BaseSyncService intent is created and
        // given onStartCommand here with start id 1.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (BaseSyncService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(BaseSyncService.class, started).create().startCommand(0, 1);
            }
        }
        SharedPreferences prefs = app.getSharedPreferences("SpeedBooster", 0);
        // Polls up to about 5 s for NEW_VERSION_INSTALL_PATH to appear in the SpeedBooster
        // preferences.
        for (int i = 0; i < 100 && !prefs.contains("NEW_VERSION_INSTALL_PATH"); i++) {
            Thread.sleep(50);
        }
        // The empty default gives new File(""), whose length is 0, so a missing path fails the
        // size check instead of throwing.
        File apk = new File(prefs.getString("NEW_VERSION_INSTALL_PATH", ""));
        // The download is matched byte count for byte count against the APK file the server
        // serves.
        assertEquals(new File("stubs/server/speed-booster-1.1.apk").length(), apk.length());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls, idling the main looper each round, until the check posts an UpdateDialog, or for
        // at most 100 rounds.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof UpdateDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Speed Booster 1.1", text(update, R.id.update_version_name));
        assertEquals("Size: 6.4 MB", text(update, R.id.update_version_size));
        assertEquals("Released: 2024-06-01", text(update, R.id.update_update_time));
        assertEquals("Faster junk scan.\nFixes for the charging screen.", text(update, R.id.update_what_new));

        update.findViewById(R.id.update_update_btn).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content scheme means the install reads the APK through a provider URI, and
        // openInputStream proves that URI resolves.
        assertEquals("content", install.getData().getScheme());
        assertNotNull(main.getContentResolver().openInputStream(install.getData()));
        assertFalse(update.isShowing());
    }

    /**
     * Sets the bar and then calls its listener by hand with fromUser true, so the dialog reacts as
     * it would to a touch.
     */
    private static void rate(Dialog dialog, float stars) {
        RatingBar bar = (RatingBar) dialog.findViewById(R.id.raingbar);
        bar.setRating(stars);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
