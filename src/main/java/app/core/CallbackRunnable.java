/*
 * Runnable that, when run, calls prepareProgress on the DirProgressListener it was built with.
 */
package app.core;

class CallbackRunnable implements Runnable {
    private final DirProgressListener listener;

    public CallbackRunnable(DirProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.prepareProgress();
    }
}
