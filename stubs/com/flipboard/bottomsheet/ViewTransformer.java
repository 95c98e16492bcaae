// Small working replacement for Flipboard's bottomsheet library: com.flipboard.bottomsheet.ViewTransformer.
package com.flipboard.bottomsheet;

import android.view.View;

/**
 * Changes the content view behind the sheet as the sheet moves.
 */
public interface ViewTransformer {
    void transformView(float translation, float maxTranslation, float peekedTranslation,
            BottomSheetLayout parent, View view);
}
