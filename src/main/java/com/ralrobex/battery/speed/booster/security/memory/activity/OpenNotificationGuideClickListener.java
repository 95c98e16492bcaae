/*
 * Click handler on the finish screen that opens NotificationCleanerGuideActivity, then finishes
 * the finish screen so Back from the guide does not return to it.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.view.View;

final class OpenNotificationGuideClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenNotificationGuideClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, NotificationCleanerGuideActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
