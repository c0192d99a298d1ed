/*
 * Dialog action callback that passes its captured vault model, the dialog and the chosen action to
 * the fragment's confirmVaultPin.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

class VaultUnlockListener implements AlertDialogBuilder.ActionCallback {

    private final VaultSettingsFragment fragment;
    private final VaultDBModel vaultModel;

    public VaultUnlockListener(VaultSettingsFragment fragment, VaultDBModel vaultModel){
        this.fragment = fragment;
        this.vaultModel = vaultModel;
    }

    /**
     * The vault model is fixed at construction, so the PIN is confirmed against the vault the
     * dialog was built for.
     */
    @Override
    public void onClick(AlertDialogBuilder alertDialogBuilder, Response2 action) {
        fragment.confirmVaultPin(vaultModel, alertDialogBuilder, action);
    }
}
