// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the card layout of a native ad.
package com.fw.basemodules.ad.config;

import com.facebook.ads.NativeAd;

/**
 * Card type of a native ad: 1 for a big-image card (its picture is revealed after a delay),
 * 0 for a text card.
 */
public final class AdTypeResolver {
    private AdTypeResolver() {
    }

    public static int resolve(NativeAd ad) {
        return ad.getAdCoverImage() != null ? 1 : 0;
    }
}
