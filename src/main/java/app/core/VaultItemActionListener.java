/*
 * Adapts a dialog action callback to the static
 * FilesPagerChildMediaFragment.handleVaultItemAction. It binds the VaultDBModel and
 * EncryptedFileContainer given at construction, so every click from the dialog is handled with
 * that same model and container.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

public class VaultItemActionListener implements AlertDialogBuilder.ActionCallback {

    private final VaultDBModel model;
    private final EncryptedFileContainer container;

    public VaultItemActionListener(VaultDBModel model, EncryptedFileContainer container) {
        this.model = model;
        this.container = container;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 response) {
        // Passes both bound objects, plus the dialog and its response, through unchanged.
        FilesPagerChildMediaFragment.handleVaultItemAction(model, container, dialog, response);
    }
}
