/*
 * Adapts a vault listener to Runnable so its onSuccess can be posted and run later.
 */
package app.core;

class IfActionRunner implements Runnable {
    private final DialogCallbacks.VaultListener listener;

    public IfActionRunner(DialogCallbacks.VaultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSuccess();
    }
}
