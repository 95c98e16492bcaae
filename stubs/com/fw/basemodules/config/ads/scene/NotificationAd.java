// Stand-in for the maker's ad configuration (com.fw.basemodules.config.ads): the notification
// cleaner guide.
package com.fw.basemodules.config.ads.scene;

/**
 * The notification-cleaner guide shown after a result page.
 */
public class NotificationAd extends AdScene {
    public NotificationAd() {
        super("notification");
    }
}
