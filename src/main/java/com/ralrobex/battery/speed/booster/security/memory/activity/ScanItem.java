/*
 * Holds a key and value string pair tied to a clean activity; both strings can be changed after
 * construction.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class ScanItem {
    final CleanActivity activity;
    String key;
    String value;

    public ScanItem(CleanActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }
}
