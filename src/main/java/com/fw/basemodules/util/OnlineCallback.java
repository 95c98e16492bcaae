package com.fw.basemodules.util;

/**
 * Callback of PackageHelper.reportOnline: `onOnline()` runs once the phone is found online.
 */
public interface OnlineCallback {
    void onOnline();
}
