package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

/**
 * Posted on the EventBus whenever the stored intercepted notifications change.
 */
public final class NotificationEvent {
}
