/*
 * Holds the models captured when a file dialog is set up and, when the dialog reports a button
 * press, passes them on with the dialog to a static handler on FilesPagerOptionsListener. The four
 * references are set once in the constructor, and the callback keeps no other state. Each press
 * therefore forwards the same models.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

public class EncryptedFileCallback implements AlertDialogBuilder.ActionCallback {

    /**
     * Final and set only in the constructor, so the same listener and models are reused on every
     * press.
     */
    private final FilesPagerOptionsListener fragmentListener;
    private final EncryptedFileDBModel fileDbModel;
    private final EncryptedFileContainer fileContainer;
    private final VaultDBModel vaultDbModel;

    public EncryptedFileCallback(FilesPagerOptionsListener fragmentListener,
                                 EncryptedFileDBModel fileDbModel,
                                 EncryptedFileContainer fileContainer, VaultDBModel vaultDbModel) {
        this.fragmentListener = fragmentListener;
        this.fileDbModel = fileDbModel;
        this.fileContainer = fileContainer;
        this.vaultDbModel = vaultDbModel;
    }

    // Forwards the dialog button press, with the captured models, to the listener's handler.
    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 which) {
        // The response is converted by constant name, not ordinal, so every Response2 constant
        // needs a Response constant with the same name.
        FilesPagerOptionsListener.callCheckSizeAndSave(fragmentListener, fileDbModel, fileContainer, vaultDbModel, dialog,
                Response.valueOf(which.name()));
    }
}
