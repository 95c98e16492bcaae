// Stand-in for the install-referrer receiver of the attribution SDK com.a (AppsFlyer's
// MultipleInstallBroadcastReceiver): keeps the referrer in memory and logs it.
package com.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Records the referrer of an INSTALL_REFERRER broadcast.
 */
public class q extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        c_2.record("referrer " + intent.getStringExtra("referrer"));
    }
}
