/*
 * Captures a callback and a name so that running it later calls HashCallbackTask.notifyCallback
 * with both.
 */
package app.core;

class DispatchRunnable implements Runnable {
    private final PasswordHasher.Callback2 callback;
    private final String name;

    public DispatchRunnable(PasswordHasher.Callback2 callback, String name) {
        this.callback = callback;
        this.name = name;
    }

    @Override
    public void run() {
        HashCallbackTask.notifyCallback(this.callback, this.name);
    }
}
