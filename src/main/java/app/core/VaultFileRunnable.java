package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment$1;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

/**
 * Captures the file, its container and the vault so the handling can be queued as a Runnable and
 * run later.
 */
public class VaultFileRunnable implements Runnable {

    private final FilesPagerChildFragment$1 owner;
    private final EncryptedFileDBModel fileModel;
    private final EncryptedFileContainer container;
    private final VaultDBModel vaultModel;

    public VaultFileRunnable(FilesPagerChildFragment$1 owner,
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
        // Only delegates. All the work happens in the static handleFile, with owner passed
        // explicitly.
        FilesPagerChildFragment$1.handleFile(owner, fileModel, container, vaultModel);
    }
}
