package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;

import com.ralrobex.battery.speed.booster.security.memory.service.CleanerService;
import com.ralrobex.battery.speed.booster.security.memory.util.CoolerCallback;

final class CleanBindServiceCallback implements CoolerCallback {
    final CleanActivity activity;

    CleanBindServiceCallback(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // The flag value 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
        // already running.
        this.activity.bindService(new Intent(this.activity, CleanerService.class), this.activity.serviceConnection, 1);
    }
}
