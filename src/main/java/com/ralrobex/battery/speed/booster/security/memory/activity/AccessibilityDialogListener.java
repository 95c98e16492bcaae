/*
 * Reacts to the text choice from BoostActivity's accessibility dialog. "normal" dismisses the
 * dialog if it exists, starts the boost animation and logs an event. "power" opens the system
 * accessibility settings for a result, then posts the hint window to show after 500 ms and hide
 * after 4000 ms. Any other text does nothing, and a null choice throws at the first equals.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.util.HideHintRunnable;
import com.ralrobex.battery.speed.booster.security.memory.util.ShowHintRunnable;
import com.ralrobex.battery.speed.booster.security.memory.view.AccessibilityHintWindow;
import com.ralrobex.battery.speed.booster.security.memory.view.TextCallback;

final class AccessibilityDialogListener implements TextCallback {
        final BoostActivity hostActivity;

        AccessibilityDialogListener(BoostActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void onText(String choice) {
            if(choice.equals("normal")) {
                if(this.hostActivity.accessibilityDialog != null) {
                    this.hostActivity.accessibilityDialog.dismiss();
                }

                this.hostActivity.showBoostAnimation();
                EventLogger.logEvent(this.hostActivity, "phoneboost", "accessible_no");
            } else if(choice.equals("power")) {
                BoostActivity activity = this.hostActivity;
                AccessibilityHintWindow hintWindow = this.hostActivity.accessibilityOverlay;
                // The hint window is read before this check, so it may be null even when the
                // activity is not.
                if(activity != null) {
                    // If starting settings throws, the trace is printed and neither hint runnable
                    // is posted.
                    try {
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        // 101 is the request code the host activity receives when the settings
                        // screen returns.
                        activity.startActivityForResult(intent, 101);
                        (new Handler()).postDelayed(new ShowHintRunnable(hintWindow), 500L);
                        (new Handler()).postDelayed(new HideHintRunnable(hintWindow), 4000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
