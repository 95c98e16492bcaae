// Part of the replacement for Flipboard's bottomsheet library: waits for the sheet's size.
package com.flipboard.bottomsheet;

import android.view.ViewTreeObserver;

/**
 * Starts the sheet's slide-in once it has been measured and laid out.
 */
final class SheetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BottomSheetLayout layout;

    SheetPreDrawListener(BottomSheetLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        if (layout.sheetView != null) {
            layout.sheetView.getViewTreeObserver().removeOnPreDrawListener(this);
            layout.onSheetLaidOut();
        }
        return true;
    }
}
