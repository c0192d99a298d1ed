/*
 * Holds a fragment listener, file model, container and vault, and when run hands all four to
 * FilesPagerOptionsListener.callOpenFileInBackgroundList. The fields are final and set once, so
 * every run passes the same references.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

public class FirstFileActionRunnable implements Runnable {
    private final EncryptedFileDBModel fileModel;
    private final EncryptedFileContainer container;
    private final VaultDBModel vault;
    private final FilesPagerOptionsListener fragment;

    public FirstFileActionRunnable(final FilesPagerOptionsListener
                                             finalFragment, final EncryptedFileDBModel fileModel, final
                                           EncryptedFileContainer container, final VaultDBModel
                                           vault) {
        this.fragment = finalFragment;
        this.fileModel = fileModel;
        this.container = container;
        this.vault = vault;
    }

    @Override
    public void run() {
        // Does nothing of its own; each call repeats the static call with the stored arguments.
        FilesPagerOptionsListener.callOpenFileInBackgroundList(fragment, fileModel, container, vault);
    }
}
