/*
 * Orders ListItem objects by delegating each comparison to FragmentUtils.compareItems; INSTANCE is
 * a shared, stateless instance.
 */
package app.core;

import java.util.Comparator;

class ItemComparator implements Comparator<ListItem> {

    public static final ItemComparator INSTANCE = new ItemComparator();

    public ItemComparator() { }

    @Override
    public int compare(ListItem lhs, ListItem rhs) {
        return FragmentUtils.compareItems(lhs, rhs);
    }
}
