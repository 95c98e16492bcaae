/*
 * Binds the activity to CleanerService once a scan reports that it has finished, passing the
 * activity's serviceConnection to bindService.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.battery.speed.booster.security.memory.service.CleanerService;
import com.ralrobex.battery.speed.booster.security.memory.util.CoolerCallback;

final class CleanBindServiceCallback implements CoolerCallback {
    final CleanActivity activity;

    CleanBindServiceCallback(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanFinished() {
        // BIND_AUTO_CREATE creates the service if it is not running, so the connection callback
        // still follows.
        this.activity.bindService(new Intent(this.activity, CleanerService.class), this.activity.serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
