package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows can be selected by position. Subclasses draw a row's selection
 * look in {@link #setItemSelected}; every selection change is reported to the range observer with
 * the new selected count as its first value, and clearing is reported as a removal.
 */
public abstract class SelectableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selected adapter positions, in the order they were selected.
     */
    protected final List<Integer> selectedItems = new ArrayList<>();
    /**
     * When true, taps toggle selection even while nothing is selected.
     */
    protected boolean multiSelect;

    private RangeObserver rangeObserver;

    /**
     * Draws the selection look of one row and records it on the row's item. The view may be null
     * when the row is not laid out.
     */
    public abstract void setItemSelected(View itemView, int position, boolean selected);

    /**
     * Brings the row's item in line with the selected positions; subclasses call this first and
     * then draw the rest of the row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setItemSelected(holder.itemView, position, isSelected(position));
    }

    /**
     * Selects the position when it is not selected, otherwise deselects it. Negative positions
     * (a holder no longer in the adapter) are ignored.
     */
    public void toggleSelection(View itemView, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        boolean selected;
        if (selectedItems.contains(position)) {
            selectedItems.remove(Integer.valueOf(position));
            selected = false;
        } else {
            selectedItems.add(position);
            selected = true;
        }
        setItemSelected(itemView, position, selected);
        if (rangeObserver != null) {
            rangeObserver.onItemRangeChanged(selectedItems.size(), position);
        }
    }

    /**
     * Same as {@link #toggleSelection(View, int)}.
     */
    public void selectItem(View itemView, int position) {
        toggleSelection(itemView, position);
    }

    public boolean isSelected(int position) {
        return selectedItems.contains(position);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * The selected positions, in the order they were selected (a copy).
     */
    public List<Integer> getSelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    /**
     * True when there are rows and every one of them is selected.
     */
    public boolean isAllSelected() {
        int count = getItemCount();
        return count > 0 && selectedItems.size() >= count;
    }

    /**
     * Selects every row not selected yet, in position order, and rebinds the rows. The observer
     * hears the new selected count and the last position.
     */
    public void selectAll() {
        int count = getItemCount();
        for (int position = 0; position < count; position++) {
            if (!selectedItems.contains(position)) {
                selectedItems.add(position);
            }
        }
        notifyDataSetChanged();
        if (count > 0 && rangeObserver != null) {
            rangeObserver.onItemRangeChanged(selectedItems.size(), count - 1);
        }
    }

    /**
     * Deselects everything and rebinds the rows. The observer hears a removal of the cleared count,
     * and only when something was selected.
     */
    public void clearSelection() {
        int cleared = selectedItems.size();
        selectedItems.clear();
        notifyDataSetChanged();
        if (cleared > 0 && rangeObserver != null) {
            rangeObserver.onItemRangeRemoved(0, cleared, 0);
        }
    }

    public void setRangeObserver(RangeObserver rangeObserver) {
        this.rangeObserver = rangeObserver;
    }
}
