/*
 * Dialog button callback that captures a vault model and an encrypted-file container at
 * construction. On click, it passes both, with the dialog and the pressed action, to the static
 * FilesPagerChildFragment.onSecondaryAction. That handler thereby acts on the file the dialog was
 * shown for.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

public class FilesPagerSecondaryAction implements MaterialDialog.SingleButtonCallback {

    private final VaultDBModel model;
    private final EncryptedFileContainer container;

    public FilesPagerSecondaryAction(VaultDBModel model, EncryptedFileContainer container) {
        super();
        this.model = model;
        this.container = container;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        FilesPagerChildFragment.onSecondaryAction(this.model, this.container, dialog, action);
    }
}
