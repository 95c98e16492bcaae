// Small working replacement for Flipboard's bottomsheet library (com.flipboard:bottomsheet-core,
// the fork this app used): com.flipboard.bottomsheet.OnSheetDismissedListener.
package com.flipboard.bottomsheet;

/**
 * Told when the sheet it was added for has been dismissed.
 */
public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
