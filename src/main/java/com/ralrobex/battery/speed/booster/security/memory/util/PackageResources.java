package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * The resources of another installed package (for example the Settings app), to look up the
 * labels it shows; resources is null when the package is not found.
 */
public final class PackageResources {
    public final String packageName;
    public final String className;
    public final Resources resources;

    public PackageResources(Context context, String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
        Resources found;
        try {
            found = context.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            found = null;
        }
        this.resources = found;
    }
}
