/*
 * Runnable carrying one progress position, which it passes to the owning DirProgressListener's
 * updateProgress when run, so the update can be posted to another thread.
 */
package app.core;

class TimedCallbackRunnable implements Runnable {
    private final DirProgressListener owner;
    private final long seekPosition;

    public TimedCallbackRunnable(DirProgressListener owner, long seekPosition) {
        super();
        this.owner = owner;
        this.seekPosition = seekPosition;
    }

    @Override
    public void run() {
        this.owner.updateProgress(this.seekPosition);
    }
}
