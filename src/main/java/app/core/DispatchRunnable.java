package app.core;

/**
 * Holds the callback and name until run passes them to notifyCallback.
 */
class DispatchRunnable implements Runnable {
    private final StringComparator.Callback2 callback;
    private final String name;

    public DispatchRunnable(StringComparator.Callback2 callback, String name) {
        this.callback = callback;
        this.name = name;
    }

    @Override
    public void run() {
        StringComparator.HashCallbackTask.notifyCallback(this.callback, this.name);
    }
}
