/*
 * Dialog action callback for a media item. It captures the fragment, the vault model and the
 * encrypted file model when it is built. On a click it passes those, together with the dialog and
 * the chosen action, to the fragment's static onMediaDecrypt.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

public class MediaDecryptListener implements AlertDialogBuilder.ActionCallback {

    private final FilesPagerChildMediaFragment fragment;
    private final VaultDBModel vaultModel;
    private final EncryptedFileDBModel fileModel;

    public MediaDecryptListener(FilesPagerChildMediaFragment fragment, VaultDBModel vaultModel, EncryptedFileDBModel fileModel) {
        this.fragment = fragment;
        this.vaultModel = vaultModel;
        this.fileModel = fileModel;
    }

    @Override
    public void onClick(AlertDialogBuilder alertDialogBuilder, Response2 action) {
        // Passes the values fixed at construction, so the handler acts on the vault and file the
        // dialog was opened for.
        FilesPagerChildMediaFragment.onMediaDecrypt(fragment, vaultModel, fileModel, alertDialogBuilder, action);
    }
}
