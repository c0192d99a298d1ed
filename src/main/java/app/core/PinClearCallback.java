package app.core;

import android.support.annotation.NonNull;

/**
 * Turn-off action of the fake force-close or fake vault dialog: switches the option off, forgets
 * its PIN and hides its change entry; PinClearResult then closes the dialog and reports it.
 */
class PinClearCallback implements AlertDialogBuilder.ActionCallback {
    final SelectionHandler selectionHandler;
    final boolean vaultSpoof;

    PinClearCallback(SelectionHandler selectionHandler, boolean vaultSpoof) {
        this.selectionHandler = selectionHandler;
        this.vaultSpoof = vaultSpoof;
    }

    @Override
    public void onClick(@NonNull AlertDialogBuilder dialog, @NonNull Response2 action) {
        if (vaultSpoof) {
            selectionHandler.loginSettings.setVaultSpoofEnabled("false");
            selectionHandler.loginSettings.setVaultSpoofPin(null);
            selectionHandler.vaultSpoofPref.setChecked(false);
            selectionHandler.stealthCat.removePreference(selectionHandler.vaultSpoofChange);
        } else {
            selectionHandler.loginSettings.setFakeFcEnabled("false");
            selectionHandler.loginSettings.setFakeFcPin(null);
            selectionHandler.fakeFcPref.setChecked(false);
            selectionHandler.stealthCat.removePreference(selectionHandler.fakeFcChange);
        }
        new PinClearResult(this, dialog).onComplete();
    }
}
