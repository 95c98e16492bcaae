package com.ralrobex.battery.speed.booster.security.memory.view;

/**
 * Callback that passes one String to its implementer through onText.
 */
public interface TextCallback {
    void onText(String text);
}
