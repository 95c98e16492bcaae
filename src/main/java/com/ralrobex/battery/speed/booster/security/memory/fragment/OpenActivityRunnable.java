package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.content.Intent;

final class OpenActivityRunnable implements Runnable {
	OpenActivityRunnable(final SideNavigationFragment navigationFragment, final Class activityClass) {
		
		fragment = navigationFragment;
		this.activityClass = activityClass;
	}
	
	/**
	 * Runs after the delay. It builds an explicit Intent for activityClass from fragment.getActivity()
	 * and passes it to fragment.startActivity.
	 */
	@Override
	public final void run() {
		fragment.startActivity(new Intent(fragment.getActivity(), activityClass));
	}
	
	final SideNavigationFragment fragment;
	final Class activityClass;
}
