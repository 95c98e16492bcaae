package com.fw.basemodules.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Facts about this app and the phone: the app's label and version, whether the charging screen
 * may start now, and the online check of the background sync.
 */
public final class PackageHelper {

    private PackageHelper() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The charging screen stays away while charge lock is off and while a call rings or is going
     * on.
     */
    public static boolean isLaunchBlocked(Context context) {
        if (!LockScreenUtils.isLockScreenEnabled(context)) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Calls the callback when the phone has a network connection.
     */
    public static void reportOnline(Context context, OnlineCallback callback) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && callback != null) {
            callback.onOnline();
        }
    }
}
