package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.fw.basemodules.ad.core.AdLoadListener;
import com.fw.basemodules.ad.core.BaseAd;

/**
 * Shows the ad of slot 12 in the header of the apps manager list.
 */
final class TopListAdListener implements AdLoadListener {
    final AppsManagerActivity activity;

    TopListAdListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(BaseAd ad) {
        AppsManagerActivity.showTopListAd(this.activity, ad);
    }

    /**
     * Without an ad the header is hidden.
     */
    @Override
    public final void onAdFailed() {
        AppsManagerActivity.showTopListAd(this.activity, null);
    }
}
