/*
 * Keeps one process-wide BatteryInfo current from the sticky battery broadcast, each time refresh
 * is called. Nothing here polls, so the trickle timer advances only when callers refresh, and the
 * stored start time carries across calls.
 */
package com.fw.ls.timely.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the sticky ACTION_BATTERY_CHANGED broadcast into the one shared BatteryInfo and works out
 * the charging stage. The trickle stage starts when the level reaches 100 % while charging and is
 * complete 10 minutes later.
 */
public final class BatteryMonitor {
    public static final BatteryMonitor instance = new BatteryMonitor();

    /** How long the trickle stage lasts, in ms. */
    public static final long TRICKLE_DURATION = 600000L;

    public final BatteryInfo batteryInfo = new BatteryInfo();

    private BatteryMonitor() {
    }

    public final void refresh(Context context) {
        // Registering with a null receiver only returns the current sticky intent, or null when
        // there is none, and then the previous values stay.
        Intent intent = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return;
        }
        BatteryInfo info = this.batteryInfo;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // E.g. level 45 of scale 50 gives 0.9, so the stage is Continuous; a non-positive scale
        // gives 0 rather than dividing by zero.
        info.level = scale > 0 ? Math.min(1.0f, (float) level / scale) : 0.0f;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Being plugged in or reporting a charging status counts as charging; a charging status
        // with plugged 0 still leaves plugType None.
        info.charging = plugged != 0 || status == BatteryManager.BATTERY_STATUS_CHARGING;
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                info.plugType = PlugType.AC;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                info.plugType = PlugType.USB;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                info.plugType = PlugType.Wireless;
                break;
            default:
                info.plugType = PlugType.None;
                break;
        }

        if (info.level < 0.8f) {
            info.stage = ChargeStage.Speed;
        } else if (info.level < 1.0f) {
            info.stage = ChargeStage.Continuous;
        } else {
            info.stage = ChargeStage.Trickle;
        }
        // Unplugging or dropping below full resets the start time, so the next full charge is
        // timed afresh. E.g. the first full refresh stores now, and a refresh 600000 ms or more
        // later yields TrickleComplete.
        if (!info.charging || info.level < 1.0f) {
            info.trickleStartTime = 0L;
        } else {
            long now = System.currentTimeMillis();
            if (info.trickleStartTime == 0L) {
                info.trickleStartTime = now;
            }
            if (now - info.trickleStartTime >= TRICKLE_DURATION) {
                info.stage = ChargeStage.TrickleComplete;
            }
        }
    }
}
