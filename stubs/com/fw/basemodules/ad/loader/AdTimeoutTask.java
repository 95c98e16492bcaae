// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the timeout of an AdRequestTask.
package com.fw.basemodules.ad.loader;

import java.util.TimerTask;

/**
 * Runs on the request's Timer thread when the load took too long.
 */
public class AdTimeoutTask extends TimerTask {
    final AdRequestTask request;

    public AdTimeoutTask(AdRequestTask request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onTimeout();
    }
}
