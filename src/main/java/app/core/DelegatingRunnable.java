package app.core;

/**
 * Adapts VideoLoadTask.hideRefresh to Runnable. The task is the only state.
 */
class DelegatingRunnable implements Runnable {
    private final VideoSelectionFragment.VideoLoadTask target;

    public DelegatingRunnable(VideoSelectionFragment.VideoLoadTask target) {
        this.target = target;
    }

    public void run() {
        target.hideRefresh();
    }
}
