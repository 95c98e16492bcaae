// Stand-in for the maker's ad layer (com.fw.basemodules.ad): a loaded ad of a slot. The ad.core,
// ad.manager and ad.cache versions of the maker's API share this class.
package com.fw.basemodules.ad.core;

import com.fw.basemodules.ad.model.AdGroup;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One loaded ad with the slot, group and placement it came from.
 */
public abstract class BaseAd {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    final int slotId;
    final AdGroup group;
    final String placementId;
    final int source;
    final String adId;

    protected BaseAd(int slotId, AdGroup group, String placementId, int source) {
        this.slotId = slotId;
        this.group = group;
        this.placementId = placementId;
        this.source = source;
        this.adId = placementId + "#" + SEQUENCE.incrementAndGet();
    }

    /**
     * The network's ad object.
     */
    public abstract Object getAd();

    public abstract void destroy();

    /**
     * The ad format (1 = native).
     */
    public abstract int getAdType();

    public int getSlotId() {
        return slotId;
    }

    public AdGroup getAdGroup() {
        return group;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * The network the ad came from (1 = Facebook).
     */
    public int getSource() {
        return source;
    }

    /**
     * Unique id of this loaded ad.
     */
    public String getAdId() {
        return adId;
    }
}
