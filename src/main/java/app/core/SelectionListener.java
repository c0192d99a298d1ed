/*
 * Declares eight selection operations: two permission checks, four actions and two state queries.
 */
package app.core;

public interface SelectionListener {

    boolean canSelect();

    boolean canDeselect();

    void startSelection();

    void clearSelection();

    void selectAll();

    void deselectAll();

    boolean hasSelection();

    boolean isSelecting();
}
