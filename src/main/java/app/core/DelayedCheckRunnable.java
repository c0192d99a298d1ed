package app.core;

/**
 * Posted when the vault check ends without syncing: closes the progress dialog and goes on with
 * the unlock.
 */
class DelayedCheckRunnable implements Runnable {

    private final VaultCheckHandler handler;

    DelayedCheckRunnable(VaultCheckHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.refreshAfterCheck();
    }
}
