/*
 * A lazily created singleton over one SharedPreferences file opened through the application
 * context. getBoolean reads any key, while the two setters write fixed keys with apply, which
 * saves in the background.
 */
package com.fw.basemodules.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reminder settings (boost reminder, junk reminder) in the "SpeedBooster" preferences.
 */
public final class SettingsPreferences {
    private static SettingsPreferences instance;
    private final SharedPreferences preferences;

    private SettingsPreferences(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads calling first cannot build two instances; later calls ignore
     * the Context they pass.
     */
    public static synchronized SettingsPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsPreferences(context);
        }
        return instance;
    }

    /**
     * The caller supplies the key and the default returned when the key was never written.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    public final void setMemoryMessageEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("MEMORY_MESSAGE_SETTING", enabled).apply();
    }

    public final void setProcessMessageEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("PROCESS_MESSAGE_SETTING", enabled).apply();
    }
}
