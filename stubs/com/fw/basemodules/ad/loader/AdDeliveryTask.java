// Stand-in for the maker's ad layer (com.fw.basemodules.ad): delivers an AdLoader's ad.
package com.fw.basemodules.ad.loader;

import com.facebook.ads.NativeAd;

/**
 * Posted to the loader's main-thread handler; removed from it when the loader is closed. A null
 * ad means the request got none.
 */
final class AdDeliveryTask implements Runnable {
    final AdLoader loader;
    final NativeAd ad;
    final int slotId;
    final String placementId;

    AdDeliveryTask(AdLoader loader, NativeAd ad, int slotId, String placementId) {
        this.loader = loader;
        this.ad = ad;
        this.slotId = slotId;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        loader.deliver(ad, slotId, placementId);
    }
}
