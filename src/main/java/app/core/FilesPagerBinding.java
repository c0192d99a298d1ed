/*
 * Dialog button listener that captures a files-pager fragment, a vault and an encrypted file, and
 * on each click forwards them with the dialog and action to the static
 * FilesPagerChildMediaFragment.onFileDialogAction.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

public class FilesPagerBinding implements AppMaterialDialog.ButtonListener{

    private final FilesPagerChildMediaFragment fragment;
    private final VaultDBModel vault;
    private final EncryptedFileDBModel file;

    public FilesPagerBinding(FilesPagerChildMediaFragment filesPagerChildMediaFragment, VaultDBModel vault, EncryptedFileDBModel file) {
        this.fragment = filesPagerChildMediaFragment;
        this.vault = vault;
        // These references are fixed at construction, so every click acts on the same vault and
        // file.
        this.file = file;
    }

    @Override
    public void ˊ(AppMaterialDialog materialDialog, DialogAction dialogAction) {
        FilesPagerChildMediaFragment.onFileDialogAction(fragment, vault, file, materialDialog, dialogAction);
    }
}
