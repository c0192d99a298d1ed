package app.core;

import com.afollestad.materialdialogs.DialogAction;

/**
 * Only button of the storage-access dialog shown before Android 5 (no folder access can be asked
 * there): closes it and goes on to the encryption dialog through onChooseFolderClicked.
 */
class NoAccessCancelListener implements AppMaterialDialog.ButtonListener {

    private final VaultUnlockActivity activity;

    NoAccessCancelListener(VaultUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        activity.onChooseFolderClicked(dialog, DialogButton.valueOf(which.name()));
    }
}
