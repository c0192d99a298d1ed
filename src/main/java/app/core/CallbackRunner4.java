package app.core;

/**
 * Runnable wrapper so the fingerprint indicator reset can be posted to run later.
 */
class CallbackRunner4 implements Runnable {
    private final LockFingerprintCallback task;

    public CallbackRunner4(LockFingerprintCallback lockCallback) {
        this.task = lockCallback;
    }

    public void run() {
        this.task.resetFingerprintIndicator();
    }
}
