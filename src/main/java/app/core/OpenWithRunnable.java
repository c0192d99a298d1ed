package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

/**
 * The OPEN_WITH option of a media file's options sheet, run after the sheet has closed: decrypts
 * the file and lets the user pick the app that opens it.
 */
public class OpenWithRunnable implements Runnable {

    private final MediaPagerOptionsListener listener;
    private final EncryptedFileDBModel fileModel;
    private final EncryptedFileContainer container;
    private final VaultDBModel vault;

    public OpenWithRunnable(MediaPagerOptionsListener listener, EncryptedFileDBModel fileModel,
            EncryptedFileContainer container, VaultDBModel vault) {
        this.listener = listener;
        this.fileModel = fileModel;
        this.container = container;
        this.vault = vault;
    }

    @Override
    public void run() {
        MediaPagerOptionsListener.callOpenDocument(listener, fileModel, container, vault);
    }
}
