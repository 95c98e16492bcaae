package com.ralrobex.battery.speed.booster.security.memory.battery;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * One snapshot of an ACTION_BATTERY_CHANGED broadcast. Voltage is in mV and temperature in tenths
 * of a degree Celsius, as the broadcast gives them.
 */
public final class BatteryInfo {
    public int status;
    public int health;
    public boolean present;
    public int level;
    public int scale;
    public int iconSmall;
    public int plugged;
    public int voltage;
    public int temperature;
    public String technology;

    public BatteryInfo(Intent intent) {
        this.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN);
        this.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH,
                BatteryManager.BATTERY_HEALTH_UNKNOWN);
        this.present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        this.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        this.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        this.iconSmall = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
        this.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        this.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        this.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        this.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // The level is reported against scale; keep it as a percentage.
        if (this.scale > 0 && this.scale != 100) {
            this.level = this.level * 100 / this.scale;
        }
    }
}
