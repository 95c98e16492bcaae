/*
 * Runnable that animates the current radar dot through RadarViewGroup.animateCurrentDot, but only
 * while the group's scanning flag is false.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

final class RadarShowTask implements Runnable {
    final RadarViewGroup group;

    RadarShowTask(RadarViewGroup radarGroup) {
        group = radarGroup;
    }

    @Override
    public final void run() {
        if (!group.scanning) {
            RadarViewGroup.animateCurrentDot(group);
        }
    }

}
