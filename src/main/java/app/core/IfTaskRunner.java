package app.core;

/**
 * Like IfActionRunner, this runs the listener's success callback only when executed.
 */
class IfTaskRunner implements Runnable {
    private final VaultTask.VaultListener task;

    public IfTaskRunner(VaultTask.VaultListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onSuccess();
    }
}
