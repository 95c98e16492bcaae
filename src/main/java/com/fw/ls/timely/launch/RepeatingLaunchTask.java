/*
 * Runnable that opens MobileChargingActivity and then reposts itself once on the launcher's
 * handler, so a single post starts the activity twice, two seconds apart.
 */
package com.fw.ls.timely.launch;

import android.content.Intent;

import com.fw.ls.timely.activity.MobileChargingActivity;

public final class RepeatingLaunchTask implements Runnable {
    final ChargingLauncher launcher;
    int delay;

    RepeatingLaunchTask(ChargingLauncher launcher) {
        this.launcher = launcher;
        this.delay = 0;
    }

    @Override
    public final void run() {
        Intent chargingIntent = new Intent(this.launcher.context, MobileChargingActivity.class);
        chargingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.launcher.context.startActivity(chargingIntent);
        // delay goes from 0 to 2000 after the first run and from 2000 to -1 after the second; the
        // negative value stops rescheduling.
        if (this.delay == 0) {
            this.delay = 2000;
        } else {
            this.delay = -1;
        }
        if (this.delay > 0) {
            this.launcher.handler.postDelayed(this, this.delay);
        }
    }
}
