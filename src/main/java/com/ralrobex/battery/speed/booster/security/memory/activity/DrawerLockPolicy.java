package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Tells BaseDrawerActivity whether to lock its drawer closed once the drawer menu closes.
 */
public interface DrawerLockPolicy {
    boolean isLockEnabled();
}
