/*
 * Adds position-based multi-selection to a RecyclerView adapter. Selected positions live in a
 * list, and every change refreshes the affected rows. A listener is told the selected count
 * whenever it differs from the last count reported. Subclasses limit which positions can be
 * selected by overriding isSelectable.
 */
package app.core;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class SelectionAdapter<VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH> {

  public interface SelectionListener {
    void onSelectionCountChanged(int i);
  }

  private SelectionListener listener;
  /**
   * Starts at -1 so the first report always reaches the listener, even when the count is zero.
   */
  private int lastCount = -1;
  private ArrayList<Integer> selectedPositions = new ArrayList();
  /**
   * -1 means no limit; otherwise, adding stops once the list holds this many positions.
   */
  private int maxSelectable = -1;

  private void notifyCountChanged() {
    int size = selectedPositions.size();
    if (lastCount == size) {
      return;
    } else {
      lastCount = size;
    }
    if (listener != null) {
      listener.onSelectionCountChanged(lastCount);
    }
  }

  public void setSelectionListener(SelectionListener listener) {
    this.listener = listener;
  }

  public final void setSelected(int position, boolean selected) {
    // Deselecting a position, or asking to select one that cannot be selected, both take the
    // removal branch.
    if (isSelectable(position) && selected) {
      if (!selectedPositions.contains(position)) {
        if (maxSelectable == -1 || selectedPositions.size() < maxSelectable) {
          selectedPositions.add(position);
          notifyItemChanged(position);
        }
      }
    } else {
      if (selectedPositions.contains(position)) {
        // Boxing is needed because remove(int) would remove by index rather than by position
        // value.
        selectedPositions.remove(Integer.valueOf(position));
        notifyItemChanged(position);
      }
    }
    notifyCountChanged();
  }

  /**
   * Returns true only when the position was newly added. A removal, a full selection or an
   * unselectable position gives false.
   */
  public final boolean toggleSelected(int position) {
    boolean result = false;
    if (isSelectable(position)) {
      if (selectedPositions.contains(position)) {
        selectedPositions.remove(Integer.valueOf(position));
      } else {
        if (maxSelectable == -1 || selectedPositions.size() < maxSelectable) {
          selectedPositions.add(position);
          result = true;
        }
      }
      notifyItemChanged(position);
    }
    notifyCountChanged();
    return result;
  }

  /**
   * Subclasses must call super so that each row's view carries its holder as its tag.
   */
  @CallSuper
  @Override
  public void onBindViewHolder(VH holder, int position) {
    holder.itemView.setTag(holder);
  }

  protected boolean isSelectable(int position) {
    return true;
  }

  /**
   * For start 5, end 8 and lastPositionToStart 10, positions 5 to 8 are selected and 9 to 10 are
   * cleared. When start equals end, the old range except start is cleared, and start itself is not
   * selected.
   */
  public final void selectRange(int start, int end, int lastPositionToEnd,
      int lastPositionToStart) {
    if (start == end) {
      for (int i = lastPositionToEnd; i <= lastPositionToStart; i++) {
        if (i != start) {
          setSelected(i, false);
        }
      }
      notifyCountChanged();
      return;
    }
    if (end < start) {
      for (int i = end; i <= start; i++) {
        setSelected(i, true);
      }
      if (lastPositionToEnd > -1 && lastPositionToEnd < end) {
        for (int i = lastPositionToEnd; i < end; i++) {
          if (i != start) {
            setSelected(i, false);
          }
        }
      }
      if (lastPositionToStart > -1) {
        for (int i = start + 1; i <= lastPositionToStart; i++) {
          setSelected(i, false);
        }
      }
    } else {
      for (int i = start; i <= end; i++) {
        setSelected(i, true);
      }
      if (lastPositionToStart > -1 && lastPositionToStart > end) {
        for (int i = end + 1; i <= lastPositionToStart; i++) {
          if (i != start) {
            setSelected(i, false);
          }
        }
      }
      if (lastPositionToEnd > -1) {
        for (int i = lastPositionToEnd; i < start; i++) {
          setSelected(i, false);
        }
      }
    }
    notifyCountChanged();
  }

  public final void clearSelections() {
    selectedPositions.clear();
    notifyDataSetChanged();
    notifyCountChanged();
  }

  public final int getSelectedCount() {
    return selectedPositions.size();
  }

  /**
   * Positions come out in the order they were selected, not in position order.
   */
  public final Integer[] getSelectedItems() {
    Integer[] selection = new Integer[selectedPositions.size()];
    return selectedPositions.toArray(selection);
  }

  public final boolean isSelected(int position) {
    return selectedPositions.contains(position);
  }
}
