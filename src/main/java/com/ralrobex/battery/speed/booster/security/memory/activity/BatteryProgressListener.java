package com.ralrobex.battery.speed.booster.security.memory.activity;

final class BatteryProgressListener implements com.e.a.au {
        final BatteryOptimizeActivity hostActivity;

        BatteryProgressListener(BatteryOptimizeActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void a(com.e.a.an animator) {
            // The value from animator.h() must be an Integer or the cast throws.
            int progress = ((Integer)animator.h()).intValue();
            BatteryOptimizeActivity.updateProgress(hostActivity, progress);
        }
    }
