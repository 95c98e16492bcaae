package com.ralrobex.battery.speed.booster.security.memory.view;

/**
 * Callback with no arguments and no result, invoked to signal that an action happened.
 */
public interface OnActionCallback {
    void invoke();
}
