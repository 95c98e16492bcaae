/*
 * Four callbacks that tell the implementer the selection changed, a scan or backup finished, or
 * the underlying data changed.
 */
package com.ralrobex.battery.speed.booster.security.memory.select;

/**
 * Host of an AppSelection.
 */
public interface SelectionListener {
    void onSelectionChanged();

    void onScanFinished();

    void onBackupFinished();

    void onDataChanged();
}
