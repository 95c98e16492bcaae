package com.ralrobex.battery.speed.booster.security.memory.service;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.CountDownLatch;

/**
 * Binder callback passed to the package manager's cache-freeing call. Each onRemoveCompleted
 * counts the latch down once and ignores the package name and success flag, which releases the
 * thread waiting in CleanTask.cleanAppCaches.
 */
final class CacheClearObserver extends IPackageDataObserver.Stub {
    final CleanTask task;
    final CountDownLatch completionLatch;

    CacheClearObserver(CleanTask task, CountDownLatch completionLatch) {
        super();
        this.task = task;
        this.completionLatch = completionLatch;
    }

    @Override
    public final void onRemoveCompleted(String pkgName, boolean succeeded) {
        completionLatch.countDown();
    }
}
