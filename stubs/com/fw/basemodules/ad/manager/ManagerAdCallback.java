// Stand-in for the maker's ad layer (com.fw.basemodules.ad): AdRequest results of
// ad.manager.AdManager.
package com.fw.basemodules.ad.manager;

import com.fw.basemodules.ad.core.AdRequest;
import com.fw.basemodules.ad.core.NativeAd2;

/**
 * Passes a slot's load result to the AdManager.
 */
final class ManagerAdCallback implements AdRequest.Callback {
    final AdManager manager;

    ManagerAdCallback(AdManager manager) {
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
