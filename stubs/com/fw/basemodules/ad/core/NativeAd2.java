// Stand-in for the maker's ad layer (com.fw.basemodules.ad): a loaded Facebook native ad.
package com.fw.basemodules.ad.core;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.config.AdItem;
import com.fw.basemodules.ad.model.AdGroup;

/**
 * A BaseAd holding a Facebook NativeAd.
 */
public class NativeAd2 extends BaseAd {
    private final NativeAd nativeAd;

    public NativeAd2(int slotId, AdGroup group, int source, NativeAd nativeAd) {
        super(slotId, group, nativeAd.getPlacementId(), source);
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public Object getAd() {
        return nativeAd;
    }

    @Override
    public int getAdType() {
        return AdItem.TYPE_NATIVE;
    }

    public boolean isLoaded() {
        return nativeAd.isAdLoaded();
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }
}
