/*
 * Callbacks reporting item ranges inserted, removed, changed or moved, by position and count.
 */
package app.core;

public interface RangeObserver {
    void onItemRangeInserted(int index, int count);
    void onItemRangeRemoved(int index, int count, int extra);
    void onItemRangeChanged(int index, int count);
    void onItemRangeMoved(int first, int second, int count);
}
