// Stand-in for the maker's ad layer (com.fw.basemodules.ad): listener of ad.manager.AdManager.
package com.fw.basemodules.ad.manager;

import com.fw.basemodules.ad.core.BaseAd;
import com.fw.basemodules.ad.model.AdResponse;

/**
 * Told on the main thread about a slot's configuration and its ads: the first ad is loaded, a
 * later one replaces it (refreshed).
 */
public interface AdLoadListener {
    void onConfigLoaded(AdResponse response);

    void onAdLoaded(BaseAd ad);

    void onAdRefreshed(BaseAd ad);

    void onAdFailed();
}
