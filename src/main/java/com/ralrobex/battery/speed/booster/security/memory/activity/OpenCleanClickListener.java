/*
 * Click handler on the finish screen that opens CleanActivity, then finishes the finish screen so
 * it is not left on the back stack.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.view.View;

final class OpenCleanClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenCleanClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, CleanActivity.class));
        this.activity.finish();
    }
}
