package app.core;

/**
 * Passes each vault snapshot to loadVaultFiles. A cancelled read aborts the unlock.
 */
class VaultDataListener implements AuthListener {
    final VaultUnlockActivity activity;

    VaultDataListener(VaultUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(ParsedNode snapshot) {
        VaultManager.getInstance().loadVaultFiles(snapshot, new VaultCheckHandler(this));
    }

    @Override
    public void onCancelled(AuthError error) {
        this.activity.abortUnlock();
    }
}
