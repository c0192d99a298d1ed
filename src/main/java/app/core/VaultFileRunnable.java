/*
 * Holds a file record, its container, its vault record and an options listener, so the
 * confirm-dialog call can be handed to anything that accepts a Runnable and run later. The
 * references are fixed at construction, and run passes exactly those objects.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

public class VaultFileRunnable implements Runnable {

    private final FilesPagerOptionsListener owner;
    private final EncryptedFileDBModel fileModel;
    private final EncryptedFileContainer container;
    private final VaultDBModel vaultModel;

    /**
     * Nothing is checked here; a null argument is passed on unchanged to callShowConfirmDialog
     * when run executes.
     */
    public VaultFileRunnable(FilesPagerOptionsListener owner,
                             EncryptedFileDBModel fileModel,
                             EncryptedFileContainer container,
                             VaultDBModel vaultModel) {
        this.owner = owner;
        this.fileModel = fileModel;
        this.container = container;
        this.vaultModel = vaultModel;
    }

    @Override
    public void run() {
        // Only delegates. All the work happens in the static callShowConfirmDialog, with owner passed
        // explicitly.
        FilesPagerOptionsListener.callShowConfirmDialog(owner, fileModel, container, vaultModel);
    }
}
