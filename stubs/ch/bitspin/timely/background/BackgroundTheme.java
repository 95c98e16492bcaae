// Stand-in for the background theme of Bitspin's "Timely" alarm clock (ch.bitspin.timely.background.
// BackgroundTheme), whose lock-screen code this module borrowed. Timely publishes no library, so this
// small working replacement keeps the names that the code uses: the field `a` holds the theme's
// gradient colours, top to bottom.
package ch.bitspin.timely.background;

/**
 * A background theme: the colours of its vertical gradient, top to bottom.
 */
public final class BackgroundTheme {
    public final int[] a;

    public BackgroundTheme(int[] colors) {
        this.a = colors;
    }
}
