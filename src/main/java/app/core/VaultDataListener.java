package app.core;

/**
 * Passes each vault snapshot to fetchVaults. A cancelled read aborts the unlock.
 */
class VaultDataListener implements DataListener {
    final VaultUnlockActivity activity;

    VaultDataListener(VaultUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(ParsedNode snapshot) {
        VaultManager.getInstance().fetchVaults(snapshot, new VaultCheckHandler(this));
    }

    @Override
    public void onCancelled(CancelEvent error) {
        this.activity.abortUnlock();
    }
}
