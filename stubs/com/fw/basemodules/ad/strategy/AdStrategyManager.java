// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the ad scenes of the app (another
// version of StrategyManager), read from the local configuration (base_ad_scenes).
package com.fw.basemodules.ad.strategy;

import android.content.Context;

import com.fw.basemodules.R;
import com.fw.basemodules.config.ads.scene.AdScene;
import com.fw.basemodules.config.ads.scene.NotificationAd;
import com.fw.basemodules.config.ads.scene.ResultPageAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the scenes and says whether one may show now.
 */
public class AdStrategyManager {
    private static AdStrategyManager instance;

    final List<AdScene> scenes = new ArrayList<AdScene>();

    private AdStrategyManager(Context context) {
        scenes.add(new ResultPageAd());
        scenes.add(new NotificationAd());
        List<String> enabledScenes = Arrays.asList(context.getResources().getStringArray(R.array.base_ad_scenes));
        for (AdScene scene : scenes) {
            scene.enabled = enabledScenes.contains(scene.name);
        }
    }

    public static synchronized AdStrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdStrategyManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The scene of the given class, or null.
     */
    public AdScene getScene(Class<? extends AdScene> type) {
        for (AdScene scene : scenes) {
            if (type.isInstance(scene)) {
                return scene;
            }
        }
        return null;
    }

    /**
     * Whether the scene may show now; extra is the caller's context of the show.
     */
    public boolean canShow(AdScene scene, Object extra) {
        return scene != null && scene.enabled;
    }
}
