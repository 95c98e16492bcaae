/*
 * Receives a CPU temperature reading for the side menu and shows it if it is positive and the
 * fragment is not paused. A callback built for refreshing then posts RefreshRunnable two seconds
 * later, which forms the polling loop.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempListener;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempResult;

final class MenuCpuTempCallback implements CpuTempListener {
	MenuCpuTempCallback(final SideNavigationFragment fragment, final boolean refreshing) {
		
		this.fragment = fragment;
		this.refreshing = refreshing;
	}
	
	@Override
	public final void onTemperatureResult(final CpuTempResult temp) {
		if (null != temp) {
			// A null or non-positive reading, or a paused fragment, leaves the label as it is and
			// posts nothing, which ends the loop.
			if ((temp.temperature > 0) && !fragment.paused) {
				fragment.cpuTempView.setVisibility(View.VISIBLE);
				fragment.cpuTempView.setText(AppUtils.formatTemperature(fragment.getActivity(), temp.temperature));
				if (refreshing) {
					// Only refreshing callbacks repost, so the read started from onActivityCreated() never begins
					// the loop.
					fragment.handler.postDelayed(fragment.refreshRunnable, 2000L);
				}
			}
		}
	}
	
	final SideNavigationFragment fragment;
	final boolean refreshing;
}
