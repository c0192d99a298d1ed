package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

/**
 * The DECRYPT_EXPORT option of a media file's options sheet, run after the sheet has closed: asks
 * the user to confirm before the file is decrypted.
 */
public class ExportRunnable implements Runnable {

    private final MediaPagerOptionsListener listener;
    private final EncryptedFileDBModel fileModel;
    private final EncryptedFileContainer container;
    private final VaultDBModel vault;

    public ExportRunnable(MediaPagerOptionsListener listener, EncryptedFileDBModel fileModel,
            EncryptedFileContainer container, VaultDBModel vault) {
        this.listener = listener;
        this.fileModel = fileModel;
        this.container = container;
        this.vault = vault;
    }

    @Override
    public void run() {
        MediaPagerOptionsListener.callShowConfirmDialog(listener, fileModel, container, vault);
    }
}
