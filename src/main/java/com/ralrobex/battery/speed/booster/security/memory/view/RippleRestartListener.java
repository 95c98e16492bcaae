package com.ralrobex.battery.speed.booster.security.memory.view;

import android.os.Handler;

import com.e.a.a_2;
import com.e.a.b_2;

final class RippleRestartListener implements b_2 {
    final RippleBackground ripple;

    RippleRestartListener(RippleBackground ripplebackground) {
        ripple = ripplebackground;
    }

    @Override
    public final void a(a_2 animator) {
    }

    /**
     * Restarts 200 ms after reset, on a Handler tied to the current thread's Looper. Without a
     * Looper the constructor throws, and the catch swallows it.
     */
    @Override
    public final void b(a_2 animator) {
        try {
            ripple.resetRipple();
            Handler handler = new Handler();
            handler.postDelayed(new RippleRestartTask(this), 200L);
        } catch (Exception exception) {
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

}
