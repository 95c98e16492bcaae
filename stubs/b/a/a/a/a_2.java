// Small working replacement for the swipe helper the app calls b.a.a.a (the "ItemTouchHelper
// adapter / view holder / callback" pattern; real name not known, the class names are kept):
// the adapter side.
package b.a.a.a;

/**
 * An adapter whose rows can be swiped away: onItemDismiss(position) removes the row.
 */
public interface a_2 {
    void onItemDismiss(int position);
}
