/*
 * Each item keeps its owning JobQueueType, a time that starts at Long.MIN_VALUE, and a
 * package-private link to another PooledItem. reset() clears the link and restores the time before
 * calling the subclass's onReset hook.
 */
package app.core;

/**
 * Base class for items that can be pooled.
 */
public abstract class PooledItem {

    public final JobQueueType owner;
    public long time;
    PooledItem next;

    protected PooledItem(JobQueueType owner) {
        this.time = Long.MIN_VALUE;
        this.owner = owner;
    }

    final void reset() {
        this.next = null;
        this.time = Long.MIN_VALUE;
        this.onReset();
    }

    protected abstract void onReset();
}
