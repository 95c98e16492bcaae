package com.fw.ls.timely.activity;

import android.view.View;

/**
 * The settings button of the charging screen opens its menu.
 */
final class ChargingSettingsClickListener implements View.OnClickListener {
    final MobileChargingActivity activity;

    ChargingSettingsClickListener(MobileChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showSettingsMenu(view);
    }
}
