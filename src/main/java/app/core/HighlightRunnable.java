package app.core;

/**
 * Posted after the images are shown: points the tutorial at one of the first cells.
 */
class HighlightRunnable implements Runnable {
    private final ImagePickerFragment.ImageLoadTask task;

    HighlightRunnable(ImagePickerFragment.ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.highlightFirstItems();
    }
}
