package app.core;

/**
 * Adapts VideoLoadTask.runPendingAction to Runnable. The task is the only state.
 */
class DelegatingRunnable implements Runnable {
    private final VideoLoader.VideoLoadTask target;

    public DelegatingRunnable(VideoLoader.VideoLoadTask target) {
        this.target = target;
    }

    public void run() {
        target.runPendingAction();
    }
}
