package app.core;

/**
 * Runnable that shows the activity's confirm dialog when it is run.
 */
class CallbackRunnable2 implements Runnable {

    private final VaultUnlockActivity target;

    public CallbackRunnable2(VaultUnlockActivity target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.showConfirmDialog();
    }
}
