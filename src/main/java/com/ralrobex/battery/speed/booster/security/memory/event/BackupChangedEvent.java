package com.ralrobex.battery.speed.booster.security.memory.event;

/**
 * EventBus message: the app backups were changed; the apps list reloads its backup marks.
 */
public final class BackupChangedEvent {
}
