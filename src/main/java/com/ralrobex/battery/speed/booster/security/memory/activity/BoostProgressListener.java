package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class BoostProgressListener implements com.e.a.b_2 {
        final BoostActivity hostActivity;

        BoostProgressListener(BoostActivity activity) {
            this.hostActivity = activity;
        }

        /**
         * a(a_2) shows processInfo and sets autoBoostEnabled. b(a_2) hides the scanning views,
         * drops handler work, clears the flag, then calls finishBoostAnimation.
         */
        @Override
        public final void a(com.e.a.a_2 animator) {
            this.hostActivity.processInfo.setVisibility(View.VISIBLE);
            this.hostActivity.autoBoostEnabled = true;
        }

        @Override
        public final void b(com.e.a.a_2 animator) {
            this.hostActivity.stopScanning();
            this.hostActivity.radarScanView.setVisibility(View.GONE);
            this.hostActivity.processAppName.setVisibility(View.GONE);
            this.hostActivity.processAppIcon.setVisibility(View.GONE);
            this.hostActivity.scanningLayout.setVisibility(View.GONE);
            // Drops every pending handler callback so no scan step fires after its views are gone.
            this.hostActivity.handler.removeCallbacksAndMessages((Object)null);
            this.hostActivity.autoBoostEnabled = false;
            BoostActivity.finishBoostAnimation(hostActivity);
        }

        @Override
        public final void a() {
        }

        @Override
        public final void b() {
        }
    }
