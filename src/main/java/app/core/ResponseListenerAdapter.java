package app.core;

/**
 * Routes dialog button responses to the activity's onChooseFilesClicked, passing both arguments
 * unchanged.
 */
class ResponseListenerAdapter implements AlertDialogBuilder.ActionCallback {
    private final VaultUnlockActivity delegate;

    public ResponseListenerAdapter(VaultUnlockActivity delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponse(AlertDialogBuilder dialog, ButtonAction action) {
        delegate.onChooseFilesClicked(dialog, action);
    }
}
