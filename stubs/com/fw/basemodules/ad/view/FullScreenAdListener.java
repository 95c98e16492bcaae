// Stand-in for the maker's ad layer (com.fw.basemodules.ad): clicks of a full-screen ad.
package com.fw.basemodules.ad.view;

/**
 * A click shows the ad was seen, so the delayed view check of the style is no longer needed.
 */
public class FullScreenAdListener {
    final AdFullScreenStyle style;

    public FullScreenAdListener(AdFullScreenStyle style) {
        this.style = style;
    }

    public void onAdClicked() {
        style.delayCheckEnabled = false;
    }
}
