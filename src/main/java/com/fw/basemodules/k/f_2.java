package com.fw.basemodules.k;

/**
 * Callback of PackageHelper.reportOnline: `a()` runs once the phone is found online.
 */
public interface f_2 {
    void a();
}
