/*
 * Runnable that shows the given hint window when run; a null window makes it a no-op.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import com.ralrobex.battery.speed.booster.security.memory.view.AccessibilityHintWindow;

/**
 * Shows the accessibility hint window over the settings screen.
 */
public final class ShowHintRunnable implements Runnable {
    final AccessibilityHintWindow hintWindow;

    public ShowHintRunnable(AccessibilityHintWindow hintWindow) {
        this.hintWindow = hintWindow;
    }

    @Override
    public final void run() {
        if (hintWindow != null) {
            hintWindow.show();
        }
    }
}
