package com.fw.basemodules.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fw.ls.timely.battery.BatteryMonitor;

/**
 * Power and screen events for ChargeLockService: power connected is state 0, screen off while
 * charging is state 1 (the charging screen starts at once and again above the keyguard), power
 * disconnected cancels a pending start.
 */
final class ChargeEventReceiver extends BroadcastReceiver {
    final ChargeLockService service;

    ChargeEventReceiver(ChargeLockService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            this.service.onCharging(0);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            this.service.cancelLaunch();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            BatteryMonitor.instance.refresh(context);
            if (BatteryMonitor.instance.batteryInfo.charging) {
                this.service.onCharging(1);
            }
        }
    }
}
