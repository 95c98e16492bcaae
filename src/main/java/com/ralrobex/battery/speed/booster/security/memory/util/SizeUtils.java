/*
 * Uses long arithmetic, so 3 megabytes gives 3145728 bytes.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

/**
 * Size unit conversions.
 */
public final class SizeUtils {

    public static long mbToBytes(int megabytes) {
        return megabytes * 1024L * 1024L;
    }
}
