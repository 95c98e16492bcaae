/*
 * Closes the owning popup when its handler delivers a what-0 message, the 5 s timeout that show()
 * posts; other message codes and any mode but 3 are ignored.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification;

import android.os.Handler;
import android.os.Message;

final class PopupMessageHandler implements Handler.Callback {
    final LockChargePopup popup;

    PopupMessageHandler(LockChargePopup popup) {
        this.popup = popup;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.popup.mode == 3) {
                    this.popup.dismiss();
                    break;
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
