package com.ralrobex.battery.speed.booster.security.memory.event;

/**
 * EventBus message: the app language was changed; the home screen recreates itself.
 */
public final class LocaleChangedEvent {
}
