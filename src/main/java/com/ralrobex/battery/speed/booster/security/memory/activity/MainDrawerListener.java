package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.support.v4.widget.t;
import android.view.View;

/**
 * Every callback forwards to drawerToggle first, then starts or stops the side navigation's CPU
 * temperature refresh.
 */
final class MainDrawerListener implements t {
	
	final MainActivity activity;
	
	MainDrawerListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(View arg0, float arg1) {
		activity.drawerToggle.a(arg0, arg1);
	}

	@Override
	public final void a(View arg0) {
        activity.drawerToggle.a(arg0);
        // The refresh is touched only when the side navigation exists and is not paused.
        if (activity.sideNavigation != null && !activity.sideNavigation.paused) {
            activity.sideNavigation.refreshCpuTemp(true);
        }
	}

	@Override
	public final void b(View arg0) {
        activity.drawerToggle.b(arg0);
        if (activity.sideNavigation != null && !activity.sideNavigation.paused) {
            activity.sideNavigation.stopRefresh();
        }
	}
	
}
