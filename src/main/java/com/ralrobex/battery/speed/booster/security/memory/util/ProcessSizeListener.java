package com.ralrobex.battery.speed.booster.security.memory.util;

/**
 * Told of each running package's memory while ProcessManager collects them.
 */
public interface ProcessSizeListener {
    void onSizeAdded(long size);
}
