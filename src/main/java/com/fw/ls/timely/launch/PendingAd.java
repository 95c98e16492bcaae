package com.fw.ls.timely.launch;

public final class PendingAd {
    public int source;
    public int adType;
    public Object ad;
    public String placement;

    /**
     * Arguments are kept in showAd's order and replayed by onResume.
     */
    public PendingAd(Object ad, int source, int adType, String placement) {
        this.ad = ad;
        this.source = source;
        this.adType = adType;
        this.placement = placement;
    }
}
