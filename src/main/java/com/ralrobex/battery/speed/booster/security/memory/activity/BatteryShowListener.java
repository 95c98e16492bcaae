package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Of the four callbacks only b(a_2) acts: it calls finishShow.
 */
final class BatteryShowListener implements com.e.a.b_2 {
        final BatteryOptimizeActivity hostActivity;

        BatteryShowListener(BatteryOptimizeActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void a(com.e.a.a_2 animator) {
        }

        @Override
        public final void b(com.e.a.a_2 animator) {
            // The other three callbacks do nothing, so finishShow runs once per animation end.
            this.hostActivity.finishShow();
        }

        @Override
        public final void a() {
        }

        @Override
        public final void b() {
        }
    }
