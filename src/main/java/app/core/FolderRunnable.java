package app.core;

/**
 * Runnable that makes the fingerprint callback start listening again.
 */
class FolderRunnable implements Runnable {
    private final LockSettingsFragment.LockFingerprintCallback callback;

    public FolderRunnable(LockSettingsFragment.LockFingerprintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.restartListening();
    }
}
