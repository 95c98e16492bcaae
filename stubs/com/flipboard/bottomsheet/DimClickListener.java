// Part of the replacement for Flipboard's bottomsheet library: taps on the dimmed content.
package com.flipboard.bottomsheet;

import android.view.View;

/**
 * A tap on the dim behind the sheet dismisses it, unless touches are ignored.
 */
final class DimClickListener implements View.OnClickListener {
    final BottomSheetLayout layout;

    DimClickListener(BottomSheetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.onDimClicked();
    }
}
