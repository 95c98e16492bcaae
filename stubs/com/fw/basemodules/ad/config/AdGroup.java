// Stand-in for the maker's ad layer (com.fw.basemodules.ad): a group of an ad slot's configuration.
package com.fw.basemodules.ad.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of ad sources within a slot.
 */
public class AdGroup {
    public int id;
    public List<AdItem> items = new ArrayList<AdItem>();
}
