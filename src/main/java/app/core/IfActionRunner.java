package app.core;

/**
 * Wraps the listener so its success callback runs only when this runnable is executed.
 */
class IfActionRunner implements Runnable {
    private final VaultTask.VaultListener listener;

    public IfActionRunner(VaultTask.VaultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSuccess();
    }
}
