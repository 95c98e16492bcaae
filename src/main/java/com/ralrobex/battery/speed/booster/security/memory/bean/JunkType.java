package com.ralrobex.battery.speed.booster.security.memory.bean;

/**
 * Kind of junk that a JunkItem holds.
 */
public enum JunkType {
    APP_SYSTEM_CACHE,
    PROCESS_MEMORY,
    PHOTO_THUMBNAILS,
    TMP_FILE,
    EMPTY_FILE,
    LOG_FILE
}
