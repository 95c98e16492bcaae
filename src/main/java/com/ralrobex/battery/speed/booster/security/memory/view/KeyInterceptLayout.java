/*
 * Root layout of FloatingBoostWindow that turns Back into closing the overlay, the same steps
 * CloseClickListener takes on a toolbar tap.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.ralrobex.battery.speed.booster.security.memory.activity.BoostActivity;

final class KeyInterceptLayout extends RelativeLayout {

    final FloatingBoostWindow owner;

    KeyInterceptLayout(FloatingBoostWindow window, Context context) {
        super(context);
        this.owner = window;

    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent e) {
        boolean handled;
        // Back is consumed on both key down and key up, so the close steps run twice per press,
        // and the showing check in hide prevents a second removal. All other keys go through the
        // normal dispatch.
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            owner.slideUpLayout.clearAnimation();

            owner.hide();

            if (owner.context instanceof BoostActivity) {

                ((BoostActivity) owner.context).finish();
            }

            handled = true;
        } else {
            handled = super.dispatchKeyEvent(e);
        }
        return handled;
    }

}
