/*
 * Contract for list selection: query or toggle an item's state, react to selection, report
 * selection mode.
 */
package app.core;

public interface ItemSelectionCallback {

    boolean isItemSelected(SelectionListener itemListener);

    boolean toggleItem(SelectionListener itemListener);

    void onItemSelected(SelectionListener itemListener);

    boolean isSelectionMode();
}
