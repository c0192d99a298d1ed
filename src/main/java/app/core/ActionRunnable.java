/*
 * Wraps a fingerprint callback so that its indicator reset can be scheduled as a Runnable.
 */
package app.core;

class ActionRunnable implements Runnable{
    private final FingerprintCallback action;

    public ActionRunnable(FingerprintCallback callback) {
        action = callback;
    }

    @Override
    public void run() {
        action.resetFingerprintIndicatorState();
    }
}
