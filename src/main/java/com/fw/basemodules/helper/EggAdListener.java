package com.fw.basemodules.helper;

import com.fw.basemodules.ad.loader.AdLoadCallback;
import com.fw.basemodules.ad.loader.LoadedAd;

/**
 * Keeps the ad loaded for the egg's slot until the egg is opened.
 */
final class EggAdListener implements AdLoadCallback {
    final EggMenuHelper helper;

    EggAdListener(EggMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAdLoaded(LoadedAd ad) {
        this.helper.loadedAd = ad;
    }
}
