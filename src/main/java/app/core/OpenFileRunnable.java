package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

/**
 * The OPEN option of a file's options sheet, run after the sheet has closed: opens the file
 * through the list page's or the media page's options listener, whichever built it.
 */
public class OpenFileRunnable implements Runnable {

    private final FilesPagerOptionsListener filesListener;
    private final MediaPagerOptionsListener mediaListener;
    private final EncryptedFileDBModel fileModel;
    private final EncryptedFileContainer container;
    private final VaultDBModel vault;

    public OpenFileRunnable(FilesPagerOptionsListener listener, EncryptedFileDBModel fileModel,
                            EncryptedFileContainer container, VaultDBModel vault) {
        this.filesListener = listener;
        this.mediaListener = null;
        this.fileModel = fileModel;
        this.container = container;
        this.vault = vault;
    }

    public OpenFileRunnable(MediaPagerOptionsListener listener, EncryptedFileDBModel fileModel,
                            EncryptedFileContainer container, VaultDBModel vault) {
        this.filesListener = null;
        this.mediaListener = listener;
        this.fileModel = fileModel;
        this.container = container;
        this.vault = vault;
    }

    @Override
    public void run() {
        if (filesListener != null) {
            FilesPagerOptionsListener.callOpenFileWithPreview(filesListener, fileModel, container, vault);
        } else {
            MediaPagerOptionsListener.callOpenFileOrDirectory(mediaListener, fileModel, container, vault);
        }
    }
}
