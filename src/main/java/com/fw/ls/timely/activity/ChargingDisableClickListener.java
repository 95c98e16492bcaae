package com.fw.ls.timely.activity;

import android.view.View;

import com.fw.basemodules.util.LockScreenUtils;

/**
 * "Turn off" in the charging screen's menu: charge lock is switched off and the screen closes.
 */
final class ChargingDisableClickListener implements View.OnClickListener {
    final MobileChargingActivity activity;

    ChargingDisableClickListener(MobileChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LockScreenUtils.setLockScreenEnabled(this.activity, false);
        this.activity.overlay.dismiss();
        this.activity.finish();
    }
}
