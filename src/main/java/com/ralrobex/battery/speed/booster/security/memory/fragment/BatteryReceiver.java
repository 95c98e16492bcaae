/*
 * Keeps the home page's battery widgets current and saves the latest battery readings to default
 * shared preferences whenever a battery-change broadcast arrives. HomeFragment registers it in
 * onResume and unregisters it in onStop. Apart from its fragment reference it holds no state, so
 * each broadcast is handled on its own.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.battery.BatteryInfo;

final class BatteryReceiver extends BroadcastReceiver {
    final HomeFragment homeFragment;

    BatteryReceiver(HomeFragment fragment) {
        homeFragment = fragment;
    }

    public final void onReceive(Context context, Intent intent) {
        // The filter in onResume adds only ACTION_BATTERY_CHANGED, and this check drops any other
        // action.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // The level is treated as a raw percent, with no division by scale. Readings of 15 or
            // lower turn the bar, text and icon red: 15 is red and 16 is normal. A missing extra
            // reads as 0, which is also drawn red.
            int level = intent.getIntExtra("level", 0);
            homeFragment.batteryProgress.setProgressDrawable(level <= 15 ? homeFragment.batteryProgressRedDrawable : homeFragment.batteryProgressDrawable);
            homeFragment.batteryLevelText.setTextColor(level <= 15 ? homeFragment.colorRed : homeFragment.colorNormal);
            homeFragment.batteryProgress.setProgress(level);
            homeFragment.batteryLevelText.setText(level + "%");
            homeFragment.batteryIcon.setImageResource(level <= 15 ? R.drawable.ic_main_battery_red : R.drawable.ic_main_battery);
            BatteryInfo info = new BatteryInfo(intent);
            // Keys follow the battery extra names. commit() writes synchronously before onReceive
            // returns.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(homeFragment.getActivity()).edit();
            editor.putInt("status", info.status);
            editor.putInt("health", info.health);
            editor.putBoolean("present", info.present);
            editor.putInt("level", info.level);
            editor.putInt("scale", info.scale);
            editor.putInt("icon-small", info.iconSmall);
            editor.putInt("plugged", info.plugged);
            editor.putInt("voltage", info.voltage);
            editor.putInt("temperature", info.temperature);
            editor.putString("technology", info.technology);
            editor.commit();
        }
    }
}
