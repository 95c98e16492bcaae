/*
 * Reads the saved theme id from the private LS_THEMES preference file, and returns THEME_DEFAULT
 * when no THEME_ID has been stored.
 */
package com.fw.ls.timely.launch;

import android.content.Context;
import android.content.SharedPreferences;

public final class ThemePrefs {

    // Default theme id
    public static final int THEME_DEFAULT = 1;

    public static int getThemeId(Context context) {
        SharedPreferences store = context.getSharedPreferences("LS_THEMES", Context.MODE_PRIVATE);
        return store.getInt("THEME_ID", THEME_DEFAULT);
    }

}
