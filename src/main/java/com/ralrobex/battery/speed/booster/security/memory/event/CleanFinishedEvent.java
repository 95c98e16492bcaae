package com.ralrobex.battery.speed.booster.security.memory.event;

/**
 * EventBus message: a junk clean has finished.
 */
public final class CleanFinishedEvent {
}
