// Stand-in for the maker's ad layer (com.fw.basemodules.ad): AdRequest results of AdCacheManager.
package com.fw.basemodules.ad.cache;

import android.util.Log;

import com.fw.basemodules.ad.core.AdRequest;
import com.fw.basemodules.ad.core.NativeAd2;

/**
 * Keeps a preloaded ad in the AdCacheManager.
 */
final class CacheAdCallback implements AdRequest.Callback {
    final AdCacheManager manager;

    CacheAdCallback(AdCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(NativeAd2 ad) {
        manager.put(ad);
    }

    @Override
    public void onAdFailed(int slotId) {
        Log.w("AdCacheManager", "no ad for page " + slotId);
    }
}
