/*
 * Runnable that calls resetFingerprintIndicator on the LockFingerprintCallback given at
 * construction, so the reset can run as a deferred task.
 */
package app.core;

class FingerprintIndicatorResetRunnable implements Runnable {
    private final LockFingerprintCallback task;

    public FingerprintIndicatorResetRunnable(LockFingerprintCallback lockCallback) {
        this.task = lockCallback;
    }

    public void run() {
        this.task.resetFingerprintIndicator();
    }
}
