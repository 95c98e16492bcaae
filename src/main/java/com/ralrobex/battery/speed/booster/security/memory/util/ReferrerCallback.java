/*
 * Saves or clears the install referrer in the default preferences on behalf of one referrer
 * report, and holds the value that was sent.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.SharedPreferences;

final class ReferrerCallback implements StatCallback {
    final SharedPreferences preferences;
    final String referrer;

    ReferrerCallback(SharedPreferences preferences, String referrer) {
        this.preferences = preferences;
        this.referrer = referrer;
    }

    @Override
    public final void clearReferrer() {
        // Removing the key means a later reportReferrer call with an empty argument finds nothing
        // to send again.
        this.preferences.edit().remove("INSTALL_REFERRER").apply();
    }

    @Override
    public final void saveReferrer() {
        // Saving keeps the value, so a later call with an empty referrer can send it again.
        this.preferences.edit().putString("INSTALL_REFERRER", this.referrer).apply();
    }
}
