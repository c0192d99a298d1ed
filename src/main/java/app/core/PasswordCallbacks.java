package app.core;

/**
 * The cancel button of the settings password dialog: closes the dialog.
 */
final class PasswordCallbacks implements AlertDialogBuilder.ActionCallback {

    static final PasswordCallbacks CANCEL = new PasswordCallbacks();

    private PasswordCallbacks() {
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 which) {
        SettingsHeadersFragment.dismissPasswordDialog(dialog, which);
    }
}
