/*
 * Adapts a FileVaultManager.Callback2 to Runnable, so running it calls onComplete.
 */
package app.core;

class VaultLoadedRunnable implements Runnable {

    private final FileVaultManager.Callback2 task;

    public VaultLoadedRunnable(FileVaultManager.Callback2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onComplete();
    }

}
