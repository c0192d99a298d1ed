package app.core;

/**
 * Posted to the main thread with the bytes done of the current file: updates the overall and the
 * per-file progress bars.
 */
class FileProgressRunnable implements Runnable {

    private final FileProgressListener listener;
    private final long progress;

    FileProgressRunnable(FileProgressListener listener, long progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.updateProgress(progress);
    }
}
