/*
 * Forwards every drawer event to the activity's drawer toggle. It also starts the drawer
 * fragment's CPU-temperature refresh when the drawer opens and stops that refresh when the drawer
 * closes.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class MainDrawerListener implements DrawerLayout.DrawerListener {
	
	final MainActivity activity;
	
	MainDrawerListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawerSlide(View drawerView, float slideOffset) {
		// Slide offsets are forwarded so that the toggle's state follows the drawer while it
		// moves.
		activity.drawerToggle.onDrawerSlide(drawerView, slideOffset);
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
        activity.drawerToggle.onDrawerOpened(drawerView);
        // The refresh and stop calls are both skipped when the fragment is missing or paused, so a
        // paused fragment is neither refreshed nor told to stop.
        if (activity.drawerFragment != null && !activity.drawerFragment.paused) {
            activity.drawerFragment.refreshCpuTemp(true);
        }
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
        activity.drawerToggle.onDrawerClosed(drawerView);
        if (activity.drawerFragment != null && !activity.drawerFragment.paused) {
            activity.drawerFragment.stopRefresh();
        }
	}

	@Override
	public final void onDrawerStateChanged(int newState) {
		activity.drawerToggle.onDrawerStateChanged(newState);
	}
	
}
