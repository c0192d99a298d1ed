package app.core;

/**
 * The cancel button of the settings fingerprint dialog: closes the dialog.
 */
final class FingerprintCallbacks implements AlertDialogBuilder.ActionCallback {

    static final FingerprintCallbacks CANCEL = new FingerprintCallbacks();

    private FingerprintCallbacks() {
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 which) {
        SettingsHeadersFragment.dismissFingerprintDialog(dialog, which);
    }
}
