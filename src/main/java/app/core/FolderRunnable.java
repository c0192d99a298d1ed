/*
 * Runnable that reports the end of a lockout by calling onLockoutEnded on the stored
 * LockFingerprintCallback.
 */
package app.core;

class FolderRunnable implements Runnable {
    private final LockFingerprintCallback callback;

    public FolderRunnable(LockFingerprintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onLockoutEnded();
    }
}
