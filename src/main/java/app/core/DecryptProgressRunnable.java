package app.core;

/**
 * Posted to the main thread with a decryption position: shows it on the task's progress bar.
 */
class DecryptProgressRunnable implements Runnable {

    private final DecryptProgressListener listener;
    private final long position;

    DecryptProgressRunnable(DecryptProgressListener listener, long position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.updateProgress(position);
    }
}
