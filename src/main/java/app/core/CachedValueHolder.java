package app.core;

/**
 * Reusable pooled entry.
 * Used to hold cached value with timestamp.
 */
public class CachedValueHolder extends PooledItem {

    private long timestamp;
    private Object value;

    /**
     * Initializes cache entry.
     */
    public CachedValueHolder() {
        super(JobQueueType.JOB_CONSUMER_IDLE);
    }

    /**
     * Clears cached value to allow pooling reuse.
     */
    @Override
    protected void onReset() {
        // Only the value is cleared; the timestamp keeps its old number, so it must be set again
        // after reuse.
        value = null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object val) {
        value = val;
    }

    public void setTimestamp(long val) {
        timestamp = val;
    }
}
