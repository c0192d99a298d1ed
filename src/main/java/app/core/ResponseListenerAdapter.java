package app.core;

/**
 * Routes dialog button responses to the activity's onChooseFilesClicked with the dialog and the
 * pressed button.
 */
class ResponseListenerAdapter implements AppDialog.ActionCallback {
    private final VaultUnlockActivity delegate;

    public ResponseListenerAdapter(VaultUnlockActivity delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAction(AppDialog dialog, DialogAction action) {
        delegate.onChooseFilesClicked(dialog, DialogButton.valueOf(action.name()));
    }
}
