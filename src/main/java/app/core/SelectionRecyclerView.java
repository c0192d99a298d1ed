package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A RecyclerView for picking items by dragging: after a long press starts a drag selection, every
 * item the finger passes over is selected in the {@link SelectionAdapter}, and items it leaves
 * again are deselected.
 */
public class SelectionRecyclerView extends RecyclerView {

    private SelectionAdapter<?> selectionAdapter;
    private boolean dragSelectActive;
    private int initialSelection = -1;
    private int lastDraggedIndex = -1;
    private int minReached = -1;
    private int maxReached = -1;

    public SelectionRecyclerView(Context context) {
        super(context);
    }

    public SelectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        selectionAdapter = adapter instanceof SelectionAdapter ? (SelectionAdapter<?>) adapter : null;
        super.setAdapter(adapter);
    }

    /**
     * Starts (active true) or ends a drag selection; starting selects the item at
     * initialSelection. Returns whether a drag selection is running.
     */
    public boolean setDragSelectActive(boolean active, int initialSelection) {
        if (active && dragSelectActive) {
            return true;
        }
        lastDraggedIndex = -1;
        minReached = -1;
        maxReached = -1;
        if (active && selectionAdapter != null && initialSelection >= 0
                && initialSelection < selectionAdapter.getItemCount()) {
            selectionAdapter.setSelected(initialSelection, true);
            this.initialSelection = initialSelection;
            lastDraggedIndex = initialSelection;
            dragSelectActive = true;
        } else {
            dragSelectActive = false;
        }
        return dragSelectActive;
    }

    /** Same as {@link #setDragSelectActive(boolean, int)}. */
    public boolean selectItem(boolean active, int position) {
        return setDragSelectActive(active, position);
    }

    /** Scrolls to the given position, smoothly or at once. */
    public void scrollToPage(boolean smooth, int page) {
        if (smooth) {
            smoothScrollToPosition(page);
        } else {
            scrollToPosition(page);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!dragSelectActive || selectionAdapter == null || selectionAdapter.getItemCount() == 0) {
            return super.dispatchTouchEvent(e);
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragSelectActive = false;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int itemPosition = getItemPosition(e);
            if (itemPosition != NO_POSITION && lastDraggedIndex != itemPosition) {
                lastDraggedIndex = itemPosition;
                if (minReached == -1) {
                    minReached = lastDraggedIndex;
                }
                if (maxReached == -1) {
                    maxReached = lastDraggedIndex;
                }
                if (lastDraggedIndex > maxReached) {
                    maxReached = lastDraggedIndex;
                }
                if (lastDraggedIndex < minReached) {
                    minReached = lastDraggedIndex;
                }
                selectionAdapter.selectRange(initialSelection, lastDraggedIndex, minReached, maxReached);
                if (initialSelection == lastDraggedIndex) {
                    minReached = lastDraggedIndex;
                    maxReached = lastDraggedIndex;
                }
            }
            return true;
        }
        return super.dispatchTouchEvent(e);
    }

    private int getItemPosition(MotionEvent e) {
        View child = findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return NO_POSITION;
        }
        return getChildAdapterPosition(child);
    }
}
