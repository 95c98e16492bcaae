// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the strategy of the charge-lock
// promotion.
package com.fw.basemodules.ad.strategy.impl;

import com.fw.basemodules.ad.strategy.Strategy;

/**
 * When the charge-lock reminder may show on leaving the app.
 */
public class LockChargeStrategy extends Strategy {
    public LockChargeStrategy() {
        super("lock_charge");
    }
}
