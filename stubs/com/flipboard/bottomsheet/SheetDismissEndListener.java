// Part of the replacement for Flipboard's bottomsheet library: ends a dismissal.
package com.flipboard.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Removes the sheet once it has slid away.
 */
final class SheetDismissEndListener extends AnimatorListenerAdapter {
    final BottomSheetLayout layout;

    SheetDismissEndListener(BottomSheetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.completeDismiss();
    }
}
