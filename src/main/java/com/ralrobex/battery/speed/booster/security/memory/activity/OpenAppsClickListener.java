/*
 * Click handler on the finish screen that opens AppsStatusManagerActivity with PAGE_TARGET set to
 * 1, then finishes the finish screen so Back does not return to it.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.view.View;

final class OpenAppsClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenAppsClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, AppsStatusManagerActivity.class);
        intent.putExtra("PAGE_TARGET", 1);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
