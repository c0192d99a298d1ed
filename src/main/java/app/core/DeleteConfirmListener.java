package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

/**
 * The button callback of a media file's confirmation dialog: holds the file, its container and
 * the vault the dialog was built for and hands the press on to the options listener.
 */
public class DeleteConfirmListener implements AlertDialogBuilder.ActionCallback {

    private final MediaPagerOptionsListener listener;
    private final EncryptedFileDBModel fileModel;
    private final EncryptedFileContainer container;
    private final VaultDBModel vault;

    public DeleteConfirmListener(MediaPagerOptionsListener listener, EncryptedFileDBModel fileModel,
                                 EncryptedFileContainer container, VaultDBModel vault) {
        this.listener = listener;
        this.fileModel = fileModel;
        this.container = container;
        this.vault = vault;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 which) {
        MediaPagerOptionsListener.callContinueCloudUpload(listener, fileModel, container, vault, dialog, which);
    }
}
