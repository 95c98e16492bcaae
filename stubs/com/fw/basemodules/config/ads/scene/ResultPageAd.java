// Stand-in for the maker's ad configuration (com.fw.basemodules.config.ads): the result-page ad.
package com.fw.basemodules.config.ads.scene;

/**
 * The full-screen ad of the result page.
 */
public class ResultPageAd extends AdScene {
    public ResultPageAd() {
        super("result_page");
    }
}
