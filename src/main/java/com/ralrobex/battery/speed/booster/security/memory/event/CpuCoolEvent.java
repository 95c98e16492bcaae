package com.ralrobex.battery.speed.booster.security.memory.event;

/**
 * EventBus message: the CPU was cooled; temperature is the new reading in degrees Celsius, 0 when
 * none is known.
 */
public final class CpuCoolEvent {
    public int temperature;

    public CpuCoolEvent() {
    }

    public CpuCoolEvent(int temperature) {
        this.temperature = temperature;
    }
}
