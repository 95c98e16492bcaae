/*
 * Click handler on the finish screen that turns the lock-screen feature on through
 * LockScreenUtils, opens SettingsActivity and finishes the finish screen; the flag is set before
 * the settings screen starts.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.view.View;

import com.fw.basemodules.util.LockScreenUtils;

final class OpenSettingsClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenSettingsClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LockScreenUtils.setLockScreenEnabled(this.activity.getApplicationContext(), true);
        this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
        this.activity.finish();
    }
}
