package com.fw.ls.timely.launch;

public final class PendingAd {
    public int adPosition;
    public int adSource;
    public Object ad;
    public String placement;

    /**
     * Arguments are kept in showAd's order: i is its source and i2 its adType, replayed by
     * onResume.
     */
    public PendingAd(Object o, int i, int i2, String str) {
        this.ad = o;
        this.adPosition = i;
        this.adSource = i2;
        this.placement = str;
    }
}
