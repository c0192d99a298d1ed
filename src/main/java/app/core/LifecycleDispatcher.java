/*
 * Fans lifecycle calls out to registered SelectionListener objects, holding them weakly so that a
 * listener that is otherwise unreachable drops out of the set. While paused, listeners that would
 * be started are queued in pendingItems instead. resume clears that queue after starting each
 * listener that has no selection and can neither select nor deselect.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleDispatcher {
    /**
     * Backed by a WeakHashMap, so registering the same listener twice keeps a single entry.
     */
    private final Set<SelectionListener> observers = Collections.newSetFromMap(new WeakHashMap<SelectionListener, Boolean>());
    /**
     * A list, so one listener can be queued more than once; unregister removes only its first
     * occurrence.
     */
    private final List<SelectionListener> pendingItems = new ArrayList<>();
    private boolean paused;

    public void register(SelectionListener obj) {
        observers.add(obj);
        if (paused) {
            pendingItems.add(obj);
        } else {
            obj.selectAll();
        }
    }

    public void unregister(SelectionListener obj) {
        observers.remove(obj);
        pendingItems.remove(obj);
    }

    public void pause() {
        paused = true;
        // Each listener holding a selection is deselected and queued.
        for (SelectionListener selectionListener : BitmapSizes.copyOf(observers)) {
            if (selectionListener.hasSelection()) {
                selectionListener.deselectAll();
                pendingItems.add(selectionListener);
            }
        }
    }

    public void resume() {
        paused = false;
        for (SelectionListener selectionListener : BitmapSizes.copyOf(observers)) {
            if (!selectionListener.canSelect() && !selectionListener.canDeselect() && !selectionListener.hasSelection()) {
                selectionListener.selectAll();
            }
        }
        pendingItems.clear();
    }

    public void destroy() {
        // Calls startSelection on every observer whatever the paused flag says.
        for (Iterator iterator = BitmapSizes.copyOf(observers).iterator(); iterator.hasNext();) {
            SelectionListener selectionListener = (SelectionListener) iterator.next();
            selectionListener.startSelection();
        }
        pendingItems.clear();
    }

    public void start() {
        for (SelectionListener selectionListener : BitmapSizes.copyOf(observers)) {
            // A listener that can neither select nor deselect is deselected, then either started
            // at once or queued while paused.
            if (!selectionListener.canSelect() && !selectionListener.canDeselect()) {
                selectionListener.deselectAll();
                if (paused) {
                    pendingItems.add(selectionListener);
                } else {
                    selectionListener.selectAll();
                }
            }
        }
    }
}
