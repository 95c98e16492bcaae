/*
 * Click handler on the finish screen that starts a new BoostActivity, then finishes the finish
 * screen so it is not left on the back stack.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.view.View;

final class OpenBoostClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenBoostClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, BoostActivity.class));
        this.activity.finish();
    }
}
