package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.view.TextCallback;

/**
 * A button of the boost-mode dialog: hands its choice ("normal" or "power") to the callback.
 */
final class BoostModeClickListener implements View.OnClickListener {
    final TextCallback callback;
    final String choice;

    BoostModeClickListener(TextCallback callback, String choice) {
        this.callback = callback;
        this.choice = choice;
    }

    @Override
    public final void onClick(View v) {
        this.callback.onText(this.choice);
    }
}
