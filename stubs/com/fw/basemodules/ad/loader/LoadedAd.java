// Stand-in for the maker's ad layer (com.fw.basemodules.ad): an ad delivered by the AdLoader.
package com.fw.basemodules.ad.loader;

/**
 * The network's ad object with its placement and source (1 = Facebook).
 */
public class LoadedAd {
    private final Object ad;
    private final String placementId;
    private final int sourceType;

    public LoadedAd(Object ad, String placementId, int sourceType) {
        this.ad = ad;
        this.placementId = placementId;
        this.sourceType = sourceType;
    }

    public Object getAd() {
        return ad;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getSourceType() {
        return sourceType;
    }
}
