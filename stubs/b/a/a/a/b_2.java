// Small working replacement for the swipe helper b.a.a.a: the view-holder side.
package b.a.a.a;

/**
 * A row that shows when it is being swiped: picked up, then let go.
 */
public interface b_2 {
    void onItemSelected();

    void onItemClear();
}
