// Stand-in for the maker's ad layer (com.fw.basemodules.ad): a show strategy (when an ad, promo or
// egg of a scene may show). The stand-in reads the local configuration: every configured scene
// may show, once a day after its last recorded show.
package com.fw.basemodules.ad.strategy;

import android.util.Log;

/**
 * The strategy of one scene.
 */
public abstract class Strategy {
    public final String name;
    public boolean enabled;
    public long lastShowTime;

    protected Strategy(String name) {
        this.name = name;
    }

    /**
     * The scene has just shown.
     */
    public void recordShow() {
        lastShowTime = System.currentTimeMillis();
        Log.d("Strategy", name + " shown");
    }
}
