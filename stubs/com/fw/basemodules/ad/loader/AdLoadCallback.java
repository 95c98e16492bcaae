// Stand-in for the maker's ad layer (com.fw.basemodules.ad): listener of a slot of the shared
// AdLoader.
package com.fw.basemodules.ad.loader;

/**
 * Told on the main thread when an ad of the slot it was added to has loaded.
 */
public interface AdLoadCallback {
    void onAdLoaded(LoadedAd ad);
}
