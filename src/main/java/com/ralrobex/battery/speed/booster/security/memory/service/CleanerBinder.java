/*
 * Returned from CleanerService.onBind so that bound clients can reach the service through its
 * field and call it directly.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import android.os.Binder;

public final class CleanerBinder extends Binder {
    public final CleanerService service;

    public CleanerBinder(CleanerService service) {
        super();
        this.service = service;
    }
}
