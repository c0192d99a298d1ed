package app.core;

class DelegatingResultListener implements AlertDialogBuilder.ActionCallback {
    private final VaultUnlockActivity owner;

    public DelegatingResultListener(VaultUnlockActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 response) {
        // Cancel of the storage help dialog: the activity reports that access was denied.
        owner.onAccessDenied((AppDialog) dialog, DialogButton.valueOf(response.name()));
    }
}
