package app.core;

class DelegatingResultListener implements AlertDialogBuilder.ActionCallback {
    private final VaultUnlockActivity owner;

    public DelegatingResultListener(VaultUnlockActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AlertDialogBuilder dialog, Response2 response) {
        // Forwards the dialog and response unchanged to the static handler, together with the
        // owning activity.
        VaultUnlockActivity.dispatchResult(owner, dialog, response);
    }
}
