/*
 * Pooled job item of type CONSTRAINT_CHANGE carrying one changed flag; onReset clears it to false
 * so a reused instance starts unset.
 */
package app.core;

public class BooleanStateFlag extends PooledItem {

    private boolean changed;

    public BooleanStateFlag() {
        super(JobQueueType.CONSTRAINT_CHANGE);
    }

    @Override
    protected void onReset() {
        this.changed = false;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
