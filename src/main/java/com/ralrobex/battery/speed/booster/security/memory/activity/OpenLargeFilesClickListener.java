/*
 * Click handler on the finish screen that opens LargeFilesActivity, then finishes the finish
 * screen so Back from the large-files screen does not return to it.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.view.View;

final class OpenLargeFilesClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenLargeFilesClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, LargeFilesActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
