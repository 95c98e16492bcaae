// Stand-in for the maker's ad layer (com.fw.basemodules.ad): a group of an ad response.
package com.fw.basemodules.ad.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad sources and display positions of a group; clickArea chooses the clickable views of a
 * full-screen ad (1 images and button, 2 button only, else the whole ad).
 */
public class AdGroup {
    public int clickArea;
    public List<AdItem> items = new ArrayList<AdItem>();
    public List<AdSlot> slots = new ArrayList<AdSlot>();
}
