/*
 * Dialog button listener that forwards each click to the wrapped VaultUnlockActivity's
 * onRetryClicked, converting the DialogAction into the DialogButton constant with the same name.
 */
package app.core;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

class DelegatingActionListener implements AppMaterialDialog.ButtonListener {

    public DelegatingActionListener(VaultUnlockActivity vaultUnlockActivity) {

        this.delegate = vaultUnlockActivity;
    }

    private final VaultUnlockActivity delegate;

    @Override
    public void ˊ(AppMaterialDialog materialDialog,
                  DialogAction dialogAction) {
        delegate.onRetryClicked(materialDialog, DialogButton.valueOf(dialogAction.name()));
    }
}
