package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment$1;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

/**
 * Holds the models captured when the dialog was built, so the button press is handled against that
 * file and vault.
 */
public class EncryptedFileCallback implements ChoiceDialog.ActionCallback {

    private final FilesPagerChildFragment$1 fragmentListener;
    private final EncryptedFileDBModel fileDbModel;
    private final EncryptedFileContainer fileContainer;
    private final VaultDBModel vaultDbModel;

    /**
     * Arguments are stored as given, with no null checks. A null only surfaces once
     * checkSizeAndSave runs.
     */
    public EncryptedFileCallback(FilesPagerChildFragment$1 fragmentListener,
                                 EncryptedFileDBModel fileDbModel,
                                 EncryptedFileContainer fileContainer, VaultDBModel vaultDbModel) {
        this.fragmentListener = fragmentListener;
        this.fileDbModel = fileDbModel;
        this.fileContainer = fileContainer;
        this.vaultDbModel = vaultDbModel;
    }

    // Forwards the dialog button press, with the captured models, to the listener's handler.
    @Override
    public void onComplete(ChoiceDialog dialog, ButtonAction which) {
        FilesPagerChildFragment$1.checkSizeAndSave(fragmentListener, fileDbModel, fileContainer, vaultDbModel, dialog, which);
    }
}
