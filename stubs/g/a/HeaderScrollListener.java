// Part of the replacement for the sticky-header builder g.a.i: follows the list's scroll.
package g.a;

import android.widget.AbsListView;

/**
 * Moves the header as the list scrolls.
 */
final class HeaderScrollListener implements AbsListView.OnScrollListener {
    final i builder;

    HeaderScrollListener(i builder) {
        this.builder = builder;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        builder.onListScrolled(view.getFirstVisiblePosition());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        builder.onListScrolled(firstVisibleItem);
    }
}
