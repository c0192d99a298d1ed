package app.core;

/**
 * The cancel button of the settings PIN dialog: closes the dialog.
 */
final class PinCallbacks implements AlertDialogBuilder.ActionCallback {

    static final PinCallbacks CANCEL = new PinCallbacks();

    private PinCallbacks() {
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 which) {
        SettingsHeadersFragment.dismissPinDialog(dialog, which);
    }
}
