/*
 * Sorts JunkItem objects by their size field in descending order, so equal sizes compare as 0.
 */
package com.ralrobex.battery.speed.booster.security.memory.bean;

import java.util.Comparator;

/**
 * Orders the children of one JunkItem by size, largest first.
 */
public final class JunkItemComparator implements Comparator {
    final JunkItem parent;

    public JunkItemComparator(JunkItem parent) {
        this.parent = parent;
    }

    @Override
    public final int compare(Object first, Object second) {
        long firstSize = ((JunkItem) first).size;
        long secondSize = ((JunkItem) second).size;
        // Comparing instead of subtracting keeps a large long difference from overflowing the int
        // result; for example, sizes 500 and 200 give -1, so 500 sorts first.
        return firstSize > secondSize ? -1 : (firstSize == secondSize ? 0 : 1);
    }
}
