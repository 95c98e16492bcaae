/*
 * On click, enables the lock screen and records an analytics event when the checkbox flag is set.
 * The activity is finished either way.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AnalyticsReporter;
import com.fw.basemodules.util.LockScreenUtils;

final class LockChargeNotifyEnableListener implements View.OnClickListener {
	
	final LockChargeNotifyActivity activity;
	
	LockChargeNotifyEnableListener(LockChargeNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        // If the box is unchecked, the lock-screen setting is left as it was and no event is sent.
        if (activity.checked) {
            LockScreenUtils.setLockScreenEnabled(activity, true);
            AnalyticsReporter.getInstance(activity).trackEvent("lockscreen_guide",
            		"notification",
            		"open");
        }
        activity.finish();
	}
	
}
