/*
 * Opens AboutUsActivity under Robolectric and checks its views and the intents its clicks start,
 * read back from the activity's shadow one at a time.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * About shows the package's version, opens the terms and privacy links, and feedback writes a
 * mail with the subject and the device line.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsVersionLinksAndFeedbackMail() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

        TextView links = (TextView) about.findViewById(R.id.id_terms_privacy);
        assertEquals("Terms of Service and Privacy Policy", links.getText().toString());
        // Each clickable span is fired on its own text view and the intent it starts is read right
        // after, so each link is checked on its own.
        for (ClickableSpan span : ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)) {
            span.onClick(links);
            Intent link = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertTrue(link.getDataString().startsWith("http://"));
        }

        about.findViewById(R.id.feedback).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@ralrobex.com", mail.getDataString());
        // The subject is built from the device's brand, model and release plus the app's version,
        // so it matches whatever device Robolectric reports.
        assertEquals("Feedback on Speed Booster(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_1.0)",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
