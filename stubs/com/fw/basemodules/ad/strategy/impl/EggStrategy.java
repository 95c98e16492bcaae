// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the strategy of the egg menu entry.
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.R;

import java.util.Arrays;

/**
 * The egg's picture addresses come from the local configuration (base_egg_image_urls); with none
 * configured, imageUrls stays null.
 */
public class EggStrategy extends ConfigStrategy {
    public EggStrategy(Context context) {
        super("egg");
        config = new Config();
        config.egg = new EggConfig();
        String[] urls = context.getResources().getStringArray(R.array.base_egg_image_urls);
        if (urls.length > 0) {
            config.egg.imageUrls = Arrays.asList(urls);
        }
    }
}
