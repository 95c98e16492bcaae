// Part of the replacement for Flipboard's bottomsheet library: moves the sheet as it animates.
package com.flipboard.bottomsheet;

import android.animation.ValueAnimator;

/**
 * Applies each animated translation to the sheet.
 */
final class SheetTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    final BottomSheetLayout layout;

    SheetTranslationListener(BottomSheetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.setSheetTranslation((Float) animation.getAnimatedValue());
    }
}
