// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the ad data of the app.
package com.fw.basemodules.model;

import com.fw.basemodules.ad.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The configurations of all ad slots.
 */
public class AdInfo {
    public List<AdConfig> configs = new ArrayList<AdConfig>();
}
