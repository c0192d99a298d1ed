package app.core;

/**
 * Posted to the main looper by {@link LoadTask} so the ad manager's load callback runs on the
 * main thread.
 */
class MainThreadRunnable implements Runnable {

    private final AdManager.LoadCallback callback;

    MainThreadRunnable(AdManager.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LoadTask.notifyCallback(callback);
    }
}
