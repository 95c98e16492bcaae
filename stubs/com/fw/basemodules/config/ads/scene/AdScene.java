// Stand-in for the maker's ad configuration (com.fw.basemodules.config.ads): an ad scene read from
// the local configuration; shows are not counted.
package com.fw.basemodules.config.ads.scene;

import android.util.Log;

/**
 * A scene where an ad or promotion may show.
 */
public abstract class AdScene {
    public final String name;
    public boolean enabled;
    public long lastShownTime;

    protected AdScene(String name) {
        this.name = name;
    }

    /**
     * The scene has just shown.
     */
    public void recordShown() {
        lastShownTime = System.currentTimeMillis();
        Log.d("AdScene", name + " shown");
    }
}
