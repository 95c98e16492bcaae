package com.ralrobex.battery.speed.booster.security.memory.event;

/**
 * EventBus message: the stored app data changed; the apps list reloads.
 */
public final class AppDataChangedEvent {
}
