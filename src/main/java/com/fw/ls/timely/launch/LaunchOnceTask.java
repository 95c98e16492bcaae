/*
 * Runnable that opens MobileChargingActivity once through the launcher's stored context;
 * ChargingLauncher posts it with a two-second delay.
 */
package com.fw.ls.timely.launch;

import android.content.Intent;

import com.fw.ls.timely.activity.MobileChargingActivity;

public final class LaunchOnceTask implements Runnable {
    final ChargingLauncher launcher;

    LaunchOnceTask(ChargingLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Intent chargingIntent = new Intent(this.launcher.context, MobileChargingActivity.class);
        // NEW_TASK allows the start from a context that is not an activity; SINGLE_TOP reuses an
        // instance already on top.
        chargingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.launcher.context.startActivity(chargingIntent);
    }
}
