// Stand-in for the maker's ad layer (com.fw.basemodules.ad): reads the app's ad data. The stand-in
// reads the local configuration (res/values/stubs.xml): each slot has one Facebook native test
// placement.
package com.fw.basemodules.ad.data;

import android.content.Context;

import com.fw.basemodules.R;
import com.fw.basemodules.ad.config.AdConfig;
import com.fw.basemodules.ad.config.AdGroup;
import com.fw.basemodules.ad.config.AdItem;
import com.fw.basemodules.model.AdInfo;

/**
 * Builds the AdInfo of every configured slot.
 */
public class AdDataReader {
    private final Context context;

    public AdDataReader(Context context) {
        this.context = context;
    }

    public AdInfo read() {
        AdInfo info = new AdInfo();
        int[] slots = context.getResources().getIntArray(R.array.base_ad_slots);
        for (int slot : slots) {
            AdItem item = new AdItem();
            item.source = AdItem.SOURCE_FACEBOOK;
            item.adType = AdItem.TYPE_NATIVE;
            item.placementId = context.getString(R.string.base_ad_test_placement, slot);
            AdGroup group = new AdGroup();
            group.id = slot;
            group.items.add(item);
            AdConfig config = new AdConfig();
            config.slotId = slot;
            config.groups.add(group);
            info.configs.add(config);
        }
        return info;
    }
}
