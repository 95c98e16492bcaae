package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Of the four callbacks only b(a_2) acts: it calls finishHide.
 */
final class BatteryHideListener implements com.e.a.b_2 {
        final BatteryOptimizeActivity hostActivity;

        BatteryHideListener(BatteryOptimizeActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void a(com.e.a.a_2 animator) {
        }

        @Override
        public final void b(com.e.a.a_2 animator) {
            // All other callbacks are left empty on purpose of the interface contract; only this
            // one ends the hide.
            this.hostActivity.finishHide();
        }

        @Override
        public final void a() {
        }

        @Override
        public final void b() {
        }
    }
