package app.core;

import app.core.u1c3u131;
import com.afollestad.materialdialogs.DialogAction;

/**
 * Binds dialog action callbacks to one VaultUnlockActivity and passes both arguments unchanged to
 * onRetryClicked.
 */
class DelegatingActionListener implements u1c3u131.u237 {

    public DelegatingActionListener(VaultUnlockActivity vaultUnlockActivity) {

        this.delegate = vaultUnlockActivity;
    }

    private final VaultUnlockActivity delegate;

    @Override
    public void ˊ(u1c3u131 materialDialog,
                  DialogAction dialogAction) {
        delegate.onRetryClicked(materialDialog, DialogButton.valueOf(dialogAction.name()));
    }
}
