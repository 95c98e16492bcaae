package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.content.Intent;

final class OpenActivityRunnable implements Runnable {
	OpenActivityRunnable(final SideNavigationFragment navigationFragment, final Class activityClass) {
		
		fragment = navigationFragment;
		this.activityClass = activityClass;
	}
	
	/**
	 * Runs after the delay. It builds an explicit Intent for activityClass from fragment.b() and
	 * passes it to fragment.a.
	 */
	@Override
	public final void run() {
		fragment.a(new Intent(fragment.b(), activityClass));
	}
	
	final SideNavigationFragment fragment;
	final Class activityClass;
}
