package com.fw.ls.timely.view;

import com.fw.basemodules.ad.manager.AdLoadListener;
import com.fw.basemodules.ad.core.BaseAd;
import com.fw.basemodules.ad.model.AdResponse;

/**
 * Results of the charging screen's ad loader: a loaded or refreshed ad goes to the ad layer.
 */
final class AdLoadCallback implements AdLoadListener {
    final AdViewLayout layout;

    AdLoadCallback(AdViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAdLoaded(BaseAd ad) {
        if (ad != null) {
            this.layout.showAd(ad.getAd(), ad.getSource(), ad.getAdType(), ad.getPlacementId());
        }
    }

    @Override
    public final void onAdRefreshed(BaseAd ad) {
        onAdLoaded(ad);
    }

    @Override
    public final void onAdFailed() {
        // no ad this time: the layer keeps what it shows and loads again on the next resume
    }

    @Override
    public final void onConfigLoaded(AdResponse response) {
        // the layer reads the loader's configuration itself when it loads
    }
}
