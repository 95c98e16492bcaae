// Stand-in for the maker's ad layer (com.fw.basemodules.ad): picks a slot's configuration.
package com.fw.basemodules.ad.config;

import java.util.List;

/**
 * Looks up configurations by slot.
 */
public final class AdConfigManager {
    private AdConfigManager() {
    }

    /**
     * The configuration of the slot, or null when the list has none.
     */
    public static AdConfig getConfig(List<AdConfig> configs, int slotId) {
        if (configs == null) {
            return null;
        }
        for (AdConfig config : configs) {
            if (config.slotId == slotId) {
                return config;
            }
        }
        return null;
    }
}
