/*
 * Runnable that calls initProgressBar on the captured listener; onStart posts it so the bar's
 * maximum is set on the main thread.
 */
package app.core;

class ProgressMaxRunnable implements Runnable {
    private final DecryptProgressListener listener;

    public ProgressMaxRunnable(DecryptProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.initProgressBar();
    }
}
