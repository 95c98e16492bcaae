/*
 * Looks in the secure settings to see whether this app's own accessibility service is switched on.
 * It also opens the system details screen for a package after raising the static
 * MyAccessibilityService.enabled flag.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralrobex.battery.speed.booster.security.memory.service.MyAccessibilityService;

/**
 * The app's accessibility service: whether the user has switched it on, and force-stopping a
 * package through it (the app's details screen is opened and the service presses Force stop).
 */
public final class AccessibilityUtil {

    public static boolean isEnabled(Context context) {
        // The global accessibility switch must read exactly 1. A missing setting defaults to 0 and
        // counts as off.
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // With no enabled services listed, the app's service cannot be on, even if the global
        // switch is set.
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        ComponentName component = new ComponentName(context, MyAccessibilityService.class);
        // The enabled list is flattened component names joined by ':'. Each one is turned back
        // into a ComponentName and compared by package and class with this app's service.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        while (splitter.hasNext()) {
            // A malformed entry unflattens to null, and equals with null is false, so such entries
            // are just skipped.
            ComponentName enabled = ComponentName.unflattenFromString(splitter.next());
            if (component.equals(enabled)) {
                return true;
            }
        }
        return false;
    }

    public static void killPackage(Activity activity, String packageName) {
        MyAccessibilityService.enabled = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the details screen out of the back stack and
        // the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }
}
