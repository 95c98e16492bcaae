/*
 * Acts as the first screen. When the first-launch preference flag is already set, it goes straight
 * to MainActivity. Otherwise it shows a start layout with a terms checkbox and a smart-lock
 * checkbox, both checked, and clickable terms and privacy links. On either path it then makes two
 * startup calls, starts ChargeLockService, SyncService and base sync, and reports through
 * AnalyticsReporter. goToMain sets launched, so onDestroy logs an exit only when the user leaves
 * without moving on.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.service.SyncService;
import com.ralrobex.battery.speed.booster.security.memory.util.AnalyticsReporter;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.fw.basemodules.service.BaseSyncService;
import com.fw.basemodules.service.ChargeLockService;

public class GuideActivity extends Activity {
    /**
     * Both start as true and are shared with the click listeners, which receive this activity.
     */
    boolean termsChecked, smartLockChecked;
    View bottomLayout;
    SharedPreferences preferences;
    private boolean launched;
    /**
     * Pixel size of guide_file_translation_distance, read once in onCreate.
     */
    int translationDistance;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_guide_infos);
        launched = false;
        preferences = getSharedPreferences("SpeedBooster", MODE_PRIVATE);
        // Reads the flag from the same SpeedBooster preferences used elsewhere.
        if (preferences.getBoolean("SP_FIRST_TIME_INSTALL_LAUNCHER", false)) {
            goToMain();
        } else {

            bottomLayout = findViewById(R.id.bottom_layout);

            View startButton = findViewById(R.id.guide_start_btn_layout);
            translationDistance = getResources().getDimensionPixelSize
                    (R.dimen.guide_file_translation_distance);
            View termsLayout = findViewById(R.id.id_terms_privacy_layout);

            ImageView checkBox = (ImageView) findViewById(R.id.checkbox);

            View layoutLock = findViewById(R.id.id_smart_lock_layout);

            ImageView lock = (ImageView) findViewById(R.id.lock_checkbox);

            // Tapping the bottom layout is handled by GuideStartClickListener.
            bottomLayout.setOnClickListener(new GuideStartClickListener(this));

            termsChecked = true;

            checkBox.setImageResource(termsChecked ?
                    R.drawable.ic_guide_checkbox_selected : R.drawable.ic_guide_checkbox_normal);


            // The terms listener gets the checkbox and the start button, so it can change both.
            checkBox.setOnClickListener(new GuideTermsClickListener(this, checkBox, startButton));

            smartLockChecked = true;

            if (smartLockChecked) {
                lock.setImageResource(R.drawable.ic_guide_checkbox_selected);
            } else {
                lock.setImageResource(R.drawable.ic_guide_checkbox_normal);
            }

            // The smart-lock listener gets only its own checkbox.
            lock.setOnClickListener(new GuideSmartLockClickListener(this, lock));

            TextView privacyTerms = (TextView) findViewById(R.id.id_terms_privacy);
            try {
                String terms = getString(R.string.terms);
                String privacy = getString(R.string.privacy);

                String privacyInfo = getString(R.string.guide_terms_privacy, terms, privacy);
                // indexOf finds the first occurrence of each word. If either is missing, setSpan
                // throws, the catch skips the span setup, and the view keeps the text from the
                // layout.
                int termsPosition = privacyInfo.indexOf(terms);
                int privacyPosition = privacyInfo.indexOf(privacy);

                SpannableString spanString = new SpannableString(privacyInfo);
                GuidePrivacySpan privacySpan = new GuidePrivacySpan(GuideActivity.this);
                UserAgreementSpan termsSpan = new UserAgreementSpan(GuideActivity.this);

                spanString.setSpan(termsSpan, termsPosition, termsPosition + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(privacySpan, privacyPosition, privacyPosition + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyTerms.setText(spanString);
                // LinkMovementMethod makes the two spans react to taps, and the transparent
                // highlight hides the pressed color.
                privacyTerms.setMovementMethod(LinkMovementMethod.getInstance());
                privacyTerms.setHighlightColor(Color.TRANSPARENT);
            } catch (Exception e) {

            }

            EventLogger.logEvent(this, "startpage", "null");
        }

        com.a.c_2.b("YOUR_DEV_KEY");
        com.a.c_2.a(GuideActivity.this);
        // These services start on every launch, including the path that has just called goToMain.
        ChargeLockService.start(this);
        startService(new Intent(this, SyncService.class));
        BaseSyncService.startSync(this);

        AnalyticsReporter reporter = AnalyticsReporter.getInstance(this);
        // Reach is reported only when isReportDue says so; the "login" event is tracked on every
        // launch.
        if (AnalyticsReporter.isReportDue()) {
            reporter.reportReach();
        }
        reporter.trackEvent("login");
    }


    @Override
    protected void onDestroy() {
        // An exit is logged only when goToMain never ran.
        if (!launched) {
            EventLogger.logExit(GuideActivity.this);
        }

        super.onDestroy();
    }

    final void goToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // launched is set before finish so that onDestroy skips the exit log.
        launched = true;
        finish();
    }
}
