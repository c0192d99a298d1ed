/*
 * Runnable that reports a successful unlock by calling onUnlockSucceeded on the stored
 * LockFingerprintCallback.
 */
package app.core;

class ListenerRunnable implements Runnable {

    private final LockFingerprintCallback target;

    public ListenerRunnable(LockFingerprintCallback target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.onUnlockSucceeded();
    }
}
