// Stand-in for the maker's ad layer (com.fw.basemodules.ad): AdRequest results of ad.core.AdManager.
package com.fw.basemodules.ad.core;

/**
 * Passes a slot's load result to the AdManager.
 */
final class CoreAdCallback implements AdRequest.Callback {
    final AdManager manager;

    CoreAdCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(NativeAd2 ad) {
        manager.onAdLoaded(ad);
    }

    @Override
    public void onAdFailed(int slotId) {
        manager.onAdFailed(slotId);
    }
}
