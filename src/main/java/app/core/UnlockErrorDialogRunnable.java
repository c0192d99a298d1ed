/*
 * Runnable that opens the confirm dialog of the VaultUnlockActivity it was constructed with.
 */
package app.core;

class UnlockErrorDialogRunnable implements Runnable {

    private final VaultUnlockActivity target;

    public UnlockErrorDialogRunnable(VaultUnlockActivity target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.showConfirmDialog();
    }
}
