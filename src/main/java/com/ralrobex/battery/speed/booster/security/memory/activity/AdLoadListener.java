package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.fw.basemodules.ad.loader.AdLoadCallback;
import com.fw.basemodules.ad.loader.LoadedAd;

/**
 * Shows the ad of slot 107 in the process-clean dialog once it has loaded.
 */
final class AdLoadListener implements AdLoadCallback {

    final ProcessCleanActivity activity;

    AdLoadListener(ProcessCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(LoadedAd ad) {
        ProcessCleanActivity.showAd(activity, ad);
    }
}
