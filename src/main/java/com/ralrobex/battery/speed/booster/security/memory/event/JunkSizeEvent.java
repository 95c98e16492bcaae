package com.ralrobex.battery.speed.booster.security.memory.event;

/**
 * EventBus message: a junk scan found junkSize bytes.
 */
public final class JunkSizeEvent {
    public final long junkSize;

    public JunkSizeEvent(long junkSize) {
        this.junkSize = junkSize;
    }
}
