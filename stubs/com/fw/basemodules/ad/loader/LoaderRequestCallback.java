// Stand-in for the maker's ad layer (com.fw.basemodules.ad): request results of an AdLoader.
package com.fw.basemodules.ad.loader;

import com.facebook.ads.NativeAd;

/**
 * Passes the ad of an AdRequestTask to its AdLoader.
 */
final class LoaderRequestCallback implements AdRequestCallback {
    final AdLoader loader;

    LoaderRequestCallback(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(NativeAd ad, int slotId, int groupId, String placementId) {
        loader.onRequestDone(ad, slotId, placementId);
    }

    @Override
    public void onAdFailed(int slotId) {
        loader.onRequestDone(null, slotId, null);
    }
}
