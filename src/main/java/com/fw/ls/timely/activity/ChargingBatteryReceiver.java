package com.fw.ls.timely.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Battery changes while the charging screen is open: the screen and its layers are refreshed.
 */
final class ChargingBatteryReceiver extends BroadcastReceiver {
    final MobileChargingActivity activity;

    ChargingBatteryReceiver(MobileChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.chargingView.refresh();
        this.activity.backgroundView.onBatteryChanged();
    }
}
