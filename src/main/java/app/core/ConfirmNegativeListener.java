package app.core;

import com.afollestad.materialdialogs.DialogAction;

/**
 * Neutral button of the unlock error dialog of {@link VaultUnlockActivity}: hands the dialog and
 * the pressed button to onNetworkRetry, which signs out when online.
 */
class ConfirmNegativeListener implements AppMaterialDialog.ButtonListener {

    private final VaultUnlockActivity activity;

    ConfirmNegativeListener(VaultUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        activity.onNetworkRetry(dialog, DialogButton.valueOf(which.name()));
    }
}
