package com.ralrobex.battery.speed.booster.security.memory.event;

/**
 * EventBus message: apps were installed or removed; the apps list reloads.
 */
public final class AppListChangedEvent {
}
