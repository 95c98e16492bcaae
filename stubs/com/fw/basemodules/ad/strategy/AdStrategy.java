// Stand-in for the maker's ad layer (com.fw.basemodules.ad): a strategy that runs a task (such as
// the overheat check) until it succeeds.
package com.fw.basemodules.ad.strategy;

import java.util.HashMap;
import java.util.Map;

/**
 * status is non-zero while the strategy's task runs. callToActionModes maps an ad's
 * call-to-action words to the click mode of the result page; the local configuration has none.
 */
public class AdStrategy extends Strategy {
    public static final Map<String, Integer> callToActionModes = new HashMap<String, Integer>();

    public int status;

    public AdStrategy(String name) {
        super(name);
    }

    /**
     * The task succeeded: the strategy ends and the show is recorded.
     */
    public void onSuccess() {
        status = 0;
        recordShow();
    }
}
