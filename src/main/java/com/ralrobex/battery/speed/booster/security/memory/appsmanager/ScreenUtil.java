package com.ralrobex.battery.speed.booster.security.memory.appsmanager;

import android.content.res.Resources;

/**
 * Screen measures that need no Context.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * The system's navigation bar height in pixels, or 0 where the system defines none.
     */
    public static int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
