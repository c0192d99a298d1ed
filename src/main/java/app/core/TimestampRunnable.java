package app.core;

/**
 * When run, calls updateProgress with the timestamp captured at construction.
 */
class TimestampRunnable implements Runnable {

    private final DecryptProgressListener target;

    private final long timestamp;

    public TimestampRunnable(DecryptProgressListener target, long timestamp) {
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        target.updateProgress(timestamp);
    }
}
