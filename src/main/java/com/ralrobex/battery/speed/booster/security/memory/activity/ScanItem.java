package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Holds one mutable key/value pair together with the activity it belongs to.
 */
final class ScanItem {
    final CleanActivity activity;
    String key;
    String value;

    public ScanItem(CleanActivity cleanActivity, String str, String str2) {
        this.activity = cleanActivity;
        this.key = str;
        this.value = str2;
    }
}
