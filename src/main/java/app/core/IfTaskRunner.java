/*
 * Adapts a vault listener to Runnable, calling its onSuccess each time run executes.
 */
package app.core;

class IfTaskRunner implements Runnable {
    private final DialogCallbacks.VaultListener task;

    public IfTaskRunner(DialogCallbacks.VaultListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onSuccess();
    }
}
