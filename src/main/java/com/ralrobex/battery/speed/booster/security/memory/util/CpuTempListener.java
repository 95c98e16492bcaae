package com.ralrobex.battery.speed.booster.security.memory.util;

/**
 * Receives a CPU temperature reading on the main thread; result is null when none was found.
 */
public interface CpuTempListener {
    void onTemperatureResult(CpuTempResult result);
}
