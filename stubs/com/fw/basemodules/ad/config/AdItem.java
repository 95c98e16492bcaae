// Stand-in for the maker's ad layer (com.fw.basemodules.ad): one ad source of a group.
package com.fw.basemodules.ad.config;

/**
 * One ad source: the network (1 = Facebook), its placement and the ad format (1 = native).
 */
public class AdItem {
    public static final int SOURCE_FACEBOOK = 1;
    public static final int TYPE_NATIVE = 1;

    public int source;
    public int adType;
    public String placementId;
}
