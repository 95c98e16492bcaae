package com.fw.basemodules.util;

import android.content.Context;

/**
 * The charge-lock switch: whether the charging screen shows while the phone charges. One flag,
 * kept in the "SpeedBooster" preferences.
 */
public final class LockScreenUtils {
    private static final String KEY_LOCK_SCREEN_ENABLED = "LOCK_SCREEN_ENABLED";

    private LockScreenUtils() {
    }

    public static boolean isLockScreenEnabled(Context context) {
        return context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).getBoolean(KEY_LOCK_SCREEN_ENABLED, false);
    }

    public static void setLockScreenEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).edit().putBoolean(KEY_LOCK_SCREEN_ENABLED, enabled).apply();
    }
}
