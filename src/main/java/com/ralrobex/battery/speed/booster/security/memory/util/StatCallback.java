package com.ralrobex.battery.speed.booster.security.memory.util;

/**
 * Result of a stat request: clearReferrer when the server took it, saveReferrer when it failed.
 */
public interface StatCallback {
    void clearReferrer();

    void saveReferrer();
}
