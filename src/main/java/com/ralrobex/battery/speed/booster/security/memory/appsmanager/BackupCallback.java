package com.ralrobex.battery.speed.booster.security.memory.appsmanager;

/**
 * Told on the main thread when one AppBackupTask has ended.
 */
public interface BackupCallback {
    void onBackupFinished(boolean success);
}
