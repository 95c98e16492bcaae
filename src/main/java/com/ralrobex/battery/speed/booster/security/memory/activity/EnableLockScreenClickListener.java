/*
 * Click handler for the boost result page's enable action: it writes the flag through
 * LockScreenUtils, confirms with a toast, and then closes the page.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.Toast;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.fw.basemodules.util.LockScreenUtils;

/**
 * Turns the feature flag on, confirms with a short toast, then closes the result page.
 */
final class EnableLockScreenClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    EnableLockScreenClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The flag is written before the toast and the finish call, so the setting is already
        // stored by the time the page closes.
        LockScreenUtils.setLockScreenEnabled(this.activity.getApplicationContext(), true);
        Toast.makeText(this.activity, this.activity.getString(R.string.enabled_successfully), Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
