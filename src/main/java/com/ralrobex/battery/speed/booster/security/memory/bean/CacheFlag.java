package com.ralrobex.battery.speed.booster.security.memory.bean;

/**
 * Scan state of a JunkItem: a plain item, one still being measured, or one fully measured.
 */
public enum CacheFlag {
    NORMAL,
    LOADING,
    LOADED
}
