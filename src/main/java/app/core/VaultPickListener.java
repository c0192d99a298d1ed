package app.core;

import android.view.View;

import java.util.List;

/**
 * Single-choice callback of the vault picker of {@link VaultUnlockActivity}: the picked index is
 * resolved against the same name list the dialog shows.
 */
class VaultPickListener implements AppDialog.DialogListCallback {

    private final VaultUnlockActivity activity;
    private final List<String> vaultNames;

    VaultPickListener(VaultUnlockActivity activity, List<String> vaultNames) {
        this.activity = activity;
        this.vaultNames = vaultNames;
    }

    @Override
    public boolean onSelect(AppDialog dialog, View itemView, int which, CharSequence text) {
        return activity.onVaultSelected(vaultNames, dialog, itemView, which, text);
    }
}
