package com.fw.basemodules.util;

/**
 * Development switches of the base module: `strategyEnabled` turns on the ad-click strategy of the
 * result page, `enabled` routes activity starts of the lock-screen ad loader through
 * InterceptingContext. Both are off in a release build.
 */
public final class DebugConfig {
    public static boolean strategyEnabled;
    public static boolean enabled;

    private DebugConfig() {
    }
}
