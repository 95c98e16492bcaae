package com.ralrobex.battery.speed.booster.security.memory.event;

/**
 * EventBus message: a boost or battery save has finished; the home gauges refresh.
 */
public final class BoostCompleteEvent {
}
