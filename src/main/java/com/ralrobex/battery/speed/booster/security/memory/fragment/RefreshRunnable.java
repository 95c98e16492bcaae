/*
 * Starts another refreshing temperature read, whose callback can post this runnable again, so
 * polling continues.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

final class RefreshRunnable implements Runnable {
	RefreshRunnable(final SideNavigationFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.refreshCpuTemp(true);
	}
	
	final SideNavigationFragment fragment;
}
