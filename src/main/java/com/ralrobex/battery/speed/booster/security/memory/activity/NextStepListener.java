package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.os.Handler;

import com.e.a.a_2;
import com.e.a.b_2;

final class NextStepListener implements b_2 {
    final BoostActivity activity;

    NextStepListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(a_2 animation) {
    }

    @Override
    public final void b(a_2 animation) {
        // When the boost came from a notification, the next package waits animationDuration ms.
        // Otherwise it starts at once.
        if (this.activity.fromNotification) {
            // new Handler() binds to the current thread's Looper, so this must run on a thread
            // that has one.
            new Handler().postDelayed(new DelayedNextStepRunnable(this), this.activity.animationDuration);
        } else {
            this.activity.boostNextPackage();
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
