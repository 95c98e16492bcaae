package com.ralrobex.battery.speed.booster.security.memory.view;

/**
 * Marker interface with no methods; implementing it adds no behaviour by itself.
 */
public interface Selectable {
}
