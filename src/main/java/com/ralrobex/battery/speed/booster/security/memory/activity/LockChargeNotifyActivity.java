/*
 * Shows the charge-reminder dialog as a full activity with no enter animation and logs one
 * analytics event when it opens. The close, OK and checkbox areas each get a listener that holds
 * this activity, and these listeners act on checked and checkBox. The back key is swallowed, so
 * the user has to leave through the dialog's own buttons.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AnalyticsReporter;

public class LockChargeNotifyActivity extends Activity {

    /**
     * Starts ticked, so the checkbox reads as on until the check listener changes it.
     */
    boolean checked = true;
    ImageView checkBox;
    private LinearLayout checkBoxLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero for both animations removes the window transition, so the dialog appears without
        // sliding in.
        overridePendingTransition(0, 0);
        setContentView(R.layout.dialog_charge_reminder);
        checkBoxLayout = (LinearLayout) findViewById(R.id.checkbox_layout);
        checkBox = (ImageView) findViewById(R.id.checkbox);
        findViewById(R.id.close_btn).setOnClickListener(
                new LockChargeNotifyCloseListener(LockChargeNotifyActivity.this));
        findViewById(R.id.ok_btn).setOnClickListener(
                new LockChargeNotifyEnableListener(LockChargeNotifyActivity.this));
        checkBoxLayout.setOnClickListener(
                new LockChargeNotifyCheckListener(LockChargeNotifyActivity.this));
        AnalyticsReporter.getInstance(this).trackEvent("lockscreen_guide", "notification",
            "click");
    }

    /**
     * Left empty so that back does not close the reminder.
     */
    @Override
    public void onBackPressed() {

    }
}
