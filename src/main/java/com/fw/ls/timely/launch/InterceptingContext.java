/*
 * Keeps one process-wide context wrapper whose startActivity first offers each intent to
 * ChargingActivityGuard, and passes the launch to the wrapped context only when the guard does not
 * take it.
 */
package com.fw.ls.timely.launch;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

public final class InterceptingContext extends ContextWrapper {
    public static InterceptingContext instance;

    /**
     * Later calls ignore their argument and return the wrapper built from the first context passed
     * in.
     */
    public static InterceptingContext getInstance(Context context) {
        if (instance == null) {
            instance = new InterceptingContext(context);
        }

        return instance;
    }

    private InterceptingContext(Context context) {
        super(context);
    }

    @Override
    public final void startActivity(Intent intent) {
        // A true result means the guard handled the intent, so the wrapped context never receives
        // it.
        if (ChargingActivityGuard.intercept(this, intent)) {
            return;
        }

        super.startActivity(intent);
    }
}
