// Small working replacement for the sticky-header builder the app calls g.a.i (a StikkyHeader-style
// library whose real name is not known; the code's names are kept): a header view that sits over
// the top of a ListView and scrolls away with the list.
package g.a;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Builder: a(listView) sticks to a list, a(header) sets the header, b() lets the header fade as it
 * scrolls away, a() builds. The list gets a blank first row as tall as the header, and the header
 * moves up as that row scrolls out.
 */
public class i {
    final ListView listView;
    View header;
    boolean fadeOut;
    View placeholder;

    private i(ListView listView) {
        this.listView = listView;
    }

    /**
     * Starts a builder for the list.
     */
    public static i a(ListView listView) {
        return new i(listView);
    }

    /**
     * The header view, laid over the top of the list.
     */
    public i a(View header) {
        this.header = header;
        return this;
    }

    /**
     * The header fades out as it scrolls away.
     */
    public i b() {
        this.fadeOut = true;
        return this;
    }

    /**
     * Adds the blank row and starts following the list's scroll.
     */
    public void a() {
        placeholder = new View(listView.getContext());
        placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, header.getHeight()));
        listView.addHeaderView(placeholder, null, false);
        header.addOnLayoutChangeListener(new HeaderLayoutListener(this));
        listView.setOnScrollListener(new HeaderScrollListener(this));
    }

    /**
     * Gives the blank row the header's height.
     */
    final void onHeaderHeightChanged(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) placeholder.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            placeholder.setLayoutParams(params);
        }
    }

    /**
     * Moves the header with the blank row; once the row is gone the header stays out of sight.
     */
    final void onListScrolled(int firstVisibleItem) {
        int height = header.getHeight();
        int offset;
        if (firstVisibleItem == 0 && listView.getChildCount() > 0) {
            offset = Math.min(0, listView.getChildAt(0).getTop());
        } else {
            offset = -height;
        }
        header.setTranslationY(offset);
        if (fadeOut && height > 0) {
            header.setAlpha(1f + (float) offset / height);
        }
    }
}
