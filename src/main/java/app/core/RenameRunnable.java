package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;

/**
 * The RENAME option of a media file's options sheet, run after the sheet has closed: hands the
 * file's container back to the media page.
 */
public class RenameRunnable implements Runnable {

    private final MediaPagerOptionsListener listener;
    private final EncryptedFileContainer container;

    public RenameRunnable(MediaPagerOptionsListener listener, EncryptedFileContainer container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void run() {
        MediaPagerOptionsListener.callShowFileDetails(listener, container);
    }
}
