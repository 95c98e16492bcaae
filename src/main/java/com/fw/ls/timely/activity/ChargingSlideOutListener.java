/*
 * Closes the charging screen once its view reports it has slid out; MobileChargingActivity
 * installs this on its MobileChargingView in onCreate.
 */
package com.fw.ls.timely.activity;

import com.fw.ls.timely.view.OnChargingViewSlideListener;

/**
 * The charging screen was slid away: close it.
 */
final class ChargingSlideOutListener implements OnChargingViewSlideListener {
    final MobileChargingActivity activity;

    ChargingSlideOutListener(MobileChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSlideOut() {
        this.activity.finish();
    }
}
