package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.File;

/**
 * Reads the CPU temperature off the main thread: the hottest CPU zone of
 * /sys/class/thermal/thermal_zone*, else the hottest zone, else the battery temperature.
 * currentTemperature keeps the last reading (0 until one is made).
 */
public final class CpuTempLoader {
    public static int currentTemperature = 0;

    /**
     * The folder where the system exposes its thermal zones.
     */
    public static File thermalDir = new File("/sys/class/thermal");

    public static void loadTemperature(Context context, CpuTempListener listener) {
        new CpuTempLoadTask(context.getApplicationContext(), listener).executeTask();
    }

    /**
     * Blocking read; 0 when neither a thermal zone nor the battery gives a reading.
     */
    static int readTemperature(Context context) {
        int cpuMax = 0;
        int anyMax = 0;
        File[] zones = thermalDir.listFiles();
        if (zones != null) {
            for (File zone : zones) {
                if (!zone.getName().startsWith("thermal_zone")) {
                    continue;
                }
                int celsius = toCelsius(DeviceUtils.readFile(new File(zone, "temp").getPath()));
                if (celsius <= 0) {
                    continue;
                }
                String type = DeviceUtils.readFile(new File(zone, "type").getPath());
                if (type != null && type.toLowerCase().contains("cpu")) {
                    cpuMax = Math.max(cpuMax, celsius);
                }
                anyMax = Math.max(anyMax, celsius);
            }
        }
        if (cpuMax > 0) {
            return cpuMax;
        }
        if (anyMax > 0) {
            return anyMax;
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
    }

    /**
     * Zones report degrees, tenths or thousandths of a degree; readings outside 1..150 °C are
     * dropped.
     */
    private static int toCelsius(String value) {
        if (value == null) {
            return 0;
        }
        float reading;
        try {
            reading = Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        while (reading > 150f) {
            reading = reading / 10f;
        }
        return reading >= 1f ? (int) reading : 0;
    }
}
