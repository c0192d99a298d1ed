package app.core;

/**
 * Dialog callback that sends the pressed action to the activity's grant-access handler.
 */
class MediaActionListener implements AppDialog.ActionCallback {

    private final VaultUnlockActivity target;

    public MediaActionListener(VaultUnlockActivity target) {
        this.target = target;
    }

    @Override
    public void onAction(AppDialog dialog, DialogAction which) {
        target.onGrantAccessClicked(dialog, DialogButton.valueOf(which.name()));
    }
}
