package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.util.Log;

import com.ralrobex.battery.speed.booster.security.memory.util.AccessibilityUtil;
import com.e.a.a_2;
import com.e.a.b_2;

/**
 * Holds one package name and asks AccessibilityUtil to kill that package when b(a_2) is called.
 */
final class KillProcessCallback implements b_2 {
    final BoostActivity activity;
    final String packageName;

    KillProcessCallback(BoostActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void a(a_2 animation) {
    }

    @Override
    public final void b(a_2 animation) {
        // The log line pairs the package with wall-clock milliseconds.
        Log.e("FF", "start kill: " + this.packageName + " , time: " + System.currentTimeMillis());
        AccessibilityUtil.killPackage(this.activity, this.packageName);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
