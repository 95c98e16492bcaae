// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the strategies of the app, read from
// the local configuration (res/values/stubs.xml: base_ad_scenes).
package com.fw.basemodules.ad.strategy;

import android.content.Context;
import android.text.format.DateUtils;

import com.fw.basemodules.R;
import com.fw.basemodules.ad.strategy.impl.EggStrategy;
import com.fw.basemodules.ad.strategy.impl.LockChargeStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the strategies and says whether one may show now.
 */
public class StrategyManager {
    private static StrategyManager instance;

    public final List<Strategy> strategies = new ArrayList<Strategy>();

    private StrategyManager(Context context) {
        strategies.add(new EggStrategy(context));
        strategies.add(new LockChargeStrategy());
        List<String> enabledScenes = Arrays.asList(context.getResources().getStringArray(R.array.base_ad_scenes));
        for (Strategy strategy : strategies) {
            strategy.enabled = enabledScenes.contains(strategy.name);
        }
    }

    public static synchronized StrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new StrategyManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The strategy of the given class, or null.
     */
    public Strategy getStrategy(Class<? extends Strategy> type) {
        for (Strategy strategy : strategies) {
            if (type.isInstance(strategy)) {
                return strategy;
            }
        }
        return null;
    }

    /**
     * Whether the strategy's scene may show now: it is configured and has not shown in the last
     * day; extra is the caller's context of the show.
     */
    public boolean canShow(Strategy strategy, Object extra) {
        return strategy != null && strategy.enabled
                && System.currentTimeMillis() - strategy.lastShowTime >= DateUtils.DAY_IN_MILLIS;
    }
}
