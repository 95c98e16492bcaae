/*
 * Lets the user stop the swipe hint by touching the guide.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.view.MotionEvent;
import android.view.View;

final class GuideTouchListener implements View.OnTouchListener {
    final RatingAndUpdateHelper owner;
    final View guideLayout;

    GuideTouchListener(RatingAndUpdateHelper owner, View guideLayout) {
        this.owner = owner;
        this.guideLayout = guideLayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The runner checks the tag only at its next run, so the current animation finishes before
        // the guide hides.
        guideLayout.setTag(true);
        // Returning true marks the touch as handled.
        return true;
    }
}
