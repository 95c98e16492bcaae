// Stand-in for Timely's obfuscated theme registry ch.bitspin.timely.g.h (Bitspin's "Timely" alarm
// clock; no published library). This small working replacement keeps the code's names: the static
// list `a` holds the BackgroundTheme objects by theme id; id 1 is the default theme.
package ch.bitspin.timely.g;

import ch.bitspin.timely.background.BackgroundTheme;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The background themes, indexed by theme id.
 */
public final class h {
    public static final List a = Collections.unmodifiableList(Arrays.asList(
            new BackgroundTheme(new int[]{0xFF37474F, 0xFF263238}),
            new BackgroundTheme(new int[]{0xFF1E88E5, 0xFF0D47A1}),
            new BackgroundTheme(new int[]{0xFF43A047, 0xFF1B5E20}),
            new BackgroundTheme(new int[]{0xFFFB8C00, 0xFFE65100}),
            new BackgroundTheme(new int[]{0xFF8E24AA, 0xFF4A148C})));

    private h() {
    }
}
