// Stand-in for the maker's ad layer (com.fw.basemodules.ad): result of an AdRequestTask.
package com.fw.basemodules.ad.loader;

import com.facebook.ads.NativeAd;

/**
 * Told of the ad an AdRequestTask got for a slot's group and placement, or that it got none.
 */
public interface AdRequestCallback {
    void onAdLoaded(NativeAd ad, int slotId, int groupId, String placementId);

    void onAdFailed(int slotId);
}
