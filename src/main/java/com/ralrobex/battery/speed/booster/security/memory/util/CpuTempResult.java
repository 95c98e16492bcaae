package com.ralrobex.battery.speed.booster.security.memory.util;

/**
 * One CPU temperature reading in whole degrees Celsius.
 */
public final class CpuTempResult {
    public final int temperature;

    public CpuTempResult(int temperature) {
        this.temperature = temperature;
    }
}
