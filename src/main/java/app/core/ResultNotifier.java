/*
 * Posted to the main-thread handler so the backup check result reaches the callback on that
 * thread. It reads the shared result slot only when it runs.
 */
package app.core;

class ResultNotifier implements Runnable {
    private final BackupManager.ResultCallback callback;
    private final boolean[] results;

    public ResultNotifier(BackupManager.ResultCallback callback, boolean[] results) {
        this.callback = callback;
        this.results = results;
    }

    @Override
    public void run() {
        VaultCheckTask.notifyCallback(callback, results);
    }
}
