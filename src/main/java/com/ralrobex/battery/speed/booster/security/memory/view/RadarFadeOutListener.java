package com.ralrobex.battery.speed.booster.security.memory.view;

import com.e.a.a_2;
import com.e.a.b_2;

final class RadarFadeOutListener implements b_2 {
    final RadarFadeListener parent;

    RadarFadeOutListener(RadarFadeListener radarfadelistener) {
        parent = radarfadelistener;
    }

    @Override
    public final void a(a_2 animator) {
    }

    /**
     * Order matters: hide the pulse (8 is GONE), advance the index, then post scanRunnable so the
     * next step sees the new index.
     */
    @Override
    public final void b(a_2 animator) {
        parent.pulseView.setVisibility(8);
        parent.radarGroup.advanceIndex();
        parent.radarGroup.handler.post(parent.radarGroup.scanRunnable);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
