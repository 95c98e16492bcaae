// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the cached ad responses per slot.
// The stand-in answers from the local configuration (AdDataReader).
package com.fw.basemodules.ad.model;

import android.content.Context;
import android.util.SparseArray;

import com.fw.basemodules.ad.config.AdConfig;
import com.fw.basemodules.ad.config.AdConfigManager;
import com.fw.basemodules.ad.data.AdDataReader;

/**
 * Ad responses by slot, built once from the configuration of each slot.
 */
public final class AdResponseCache {
    private static final SparseArray<AdResponse> RESPONSES = new SparseArray<AdResponse>();

    private AdResponseCache() {
    }

    /**
     * The response for the slot, or defaultResponse when the slot is not configured.
     */
    public static synchronized AdResponse get(Context context, int slotId, AdResponse defaultResponse) {
        AdResponse response = RESPONSES.get(slotId);
        if (response == null) {
            AdConfig config = AdConfigManager.getConfig(new AdDataReader(context).read().configs, slotId);
            if (config == null) {
                return defaultResponse;
            }
            response = new AdResponse();
            response.slotId = slotId;
            for (com.fw.basemodules.ad.config.AdGroup configGroup : config.groups) {
                AdGroup group = new AdGroup();
                for (com.fw.basemodules.ad.config.AdItem configItem : configGroup.items) {
                    AdItem item = new AdItem();
                    item.source = configItem.source;
                    item.placementId = configItem.placementId;
                    group.items.add(item);
                }
                AdSlot slot = new AdSlot();
                slot.position = String.valueOf(slotId);
                group.slots.add(slot);
                response.groups.add(group);
            }
            RESPONSES.put(slotId, response);
        }
        return response;
    }
}
