package com.ralrobex.battery.speed.booster.security.memory.view;

import com.c.a.a.c_2;
import com.c.a.a.d_2;
import com.e.a.a_2;
import com.e.a.b_2;

/**
 * a(a_2) makes the pulse view visible (0 is VISIBLE). b(a_2) runs a FadeOut on it, with c set to
 * 200, chained to RadarFadeOutListener.
 */
final class RadarFadeListener implements b_2 {
    final RadarViewGroup radarGroup;
    final RadarPulseView pulseView;

    RadarFadeListener(RadarViewGroup radarviewgroup, RadarPulseView radarpulseview) {
        radarGroup = radarviewgroup;
        pulseView = radarpulseview;
    }

    @Override
    public final void a(a_2 animator) {
        pulseView.setVisibility(0);
    }

    @Override
    public final void b(a_2 animator) {
        d_2 animationbuilder = c_2
                .a(com.c.a.a.b_2.FadeOut);
        animationbuilder.c = 200L;
        animationbuilder.a(new RadarFadeOutListener(this)).a(pulseView);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

}
