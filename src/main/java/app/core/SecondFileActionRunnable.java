package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment$1;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

/**
 * Holds the fragment, file model, container and vault so openFileNoPreview can run later wherever
 * a Runnable is accepted.
 */
public class SecondFileActionRunnable implements Runnable {
    private final EncryptedFileDBModel fileModel;
    private final EncryptedFileContainer container;
    private final VaultDBModel vault;
    private final FilesPagerChildFragment$1 fragment;

    public SecondFileActionRunnable(final FilesPagerChildFragment$1
                                            finalFragment, final EncryptedFileDBModel fileModel, final
                                            EncryptedFileContainer container, final VaultDBModel
                                            vault) {
        this.fragment = finalFragment;
        this.fileModel = fileModel;
        this.container = container;
        this.vault = vault;
    }

    /**
     * Passes the values captured at construction, not whatever state exists when run is called.
     */
    @Override
    public void run() {
        FilesPagerChildFragment$1.openFileNoPreview(fragment, fileModel, container, vault);
    }
}
