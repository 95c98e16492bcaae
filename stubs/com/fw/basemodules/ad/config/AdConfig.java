// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the ad configuration of one slot.
package com.fw.basemodules.ad.config;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad slot and its groups of ad sources, tried in order.
 */
public class AdConfig {
    public int slotId;
    public List<AdGroup> groups = new ArrayList<AdGroup>();
}
