package app.core;

import com.afollestad.materialdialogs.DialogAction;

/**
 * Positive button of the storage-permission help dialog of {@link VaultUnlockActivity}: asks
 * for access to a folder through showAccessDeniedToast.
 */
class HelpPositiveListener implements AppMaterialDialog.ButtonListener {

    private final VaultUnlockActivity activity;

    HelpPositiveListener(VaultUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        activity.showAccessDeniedToast(dialog, DialogButton.valueOf(which.name()));
    }
}
