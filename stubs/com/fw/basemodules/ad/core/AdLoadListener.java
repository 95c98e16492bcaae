// Stand-in for the maker's ad layer (com.fw.basemodules.ad): listener of ad.core.AdManager.
package com.fw.basemodules.ad.core;

/**
 * Told on the main thread when an ad of the slot it listens to has loaded or failed.
 */
public interface AdLoadListener {
    void onAdLoaded(BaseAd ad);

    void onAdFailed();
}
