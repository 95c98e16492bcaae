/*
 * Click handler that closes a FloatingBoostWindow. It stops the slide-up animation, removes the
 * window and finishes the host when the window's context is a BoostActivity.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.activity.BoostActivity;

final class CloseClickListener implements View.OnClickListener{
    final FloatingBoostWindow owner;

    CloseClickListener(FloatingBoostWindow window) {
        this.owner = window;
    }

    @Override
    public final void onClick(View view) {
        owner.slideUpLayout.clearAnimation();
        owner.hide();
        // With any other context only the overlay closes, and the host keeps running.
        if (owner.context instanceof BoostActivity) {
            ((BoostActivity) owner.context).finish();
        }
    }

}
