/*
 * Reports an "active" statistic when the device comes online: onOnline passes the held context and
 * the "stat/active" path to ReferrerReporter.sendStat, with null for both extra values.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import android.content.Context;

import com.ralrobex.battery.speed.booster.security.memory.util.ReferrerReporter;

final class ActiveStatCallback implements com.fw.basemodules.util.OnlineCallback {
    final SyncService service;
    final Context context;
    ActiveStatCallback(SyncService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final void onOnline() {
        ReferrerReporter.sendStat(context, "stat/active", null, null);
    }
}
