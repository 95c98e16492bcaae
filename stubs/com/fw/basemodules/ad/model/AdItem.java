// Stand-in for the maker's ad layer (com.fw.basemodules.ad): one ad source of a response group.
package com.fw.basemodules.ad.model;

/**
 * One ad source: the network (1 = Facebook) and its placement.
 */
public class AdItem {
    public int source;
    public String placementId;
}
