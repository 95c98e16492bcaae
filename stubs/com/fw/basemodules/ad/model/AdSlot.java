// Stand-in for the maker's ad layer (com.fw.basemodules.ad): where a group's ad is shown.
package com.fw.basemodules.ad.model;

/**
 * Display position of an ad, reported with its events.
 */
public class AdSlot {
    public String position;
}
