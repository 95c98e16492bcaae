// Part of the replacement for the sticky-header builder g.a.i: follows the header's height.
package g.a;

import android.view.View;

/**
 * Tells the builder when the header's height changes.
 */
final class HeaderLayoutListener implements View.OnLayoutChangeListener {
    final i builder;

    HeaderLayoutListener(i builder) {
        this.builder = builder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        builder.onHeaderHeightChanged(bottom - top);
    }
}
