package com.ralrobex.battery.speed.booster.security.memory.util;

/**
 * Told when BoostHelper's background clean has finished, so the screen can go on with its own
 * work.
 */
public interface CoolerCallback {
    void onScanFinished();
}
