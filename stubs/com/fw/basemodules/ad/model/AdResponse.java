// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the ad server's answer for a slot.
package com.fw.basemodules.ad.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of ads to show in one slot.
 */
public class AdResponse {
    public int slotId;
    public List<AdGroup> groups = new ArrayList<AdGroup>();
}
