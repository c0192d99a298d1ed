package app.core;

/**
 * Posted after the videos are shown: points the tutorial at one of the first cells.
 */
class DelayedHintRunnable implements Runnable {
    private final VideoSelectionFragment.VideoLoadTask task;

    DelayedHintRunnable(VideoSelectionFragment.VideoLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.animateFirstItems();
    }
}
