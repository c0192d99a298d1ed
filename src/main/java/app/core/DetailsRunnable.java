package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

/**
 * The DETAILS option of a media file's options sheet, run after the sheet has closed: shows the
 * file's details.
 */
public class DetailsRunnable implements Runnable {

    private final MediaPagerOptionsListener listener;
    private final EncryptedFileDBModel fileModel;

    public DetailsRunnable(MediaPagerOptionsListener listener, EncryptedFileDBModel fileModel) {
        this.listener = listener;
        this.fileModel = fileModel;
    }

    @Override
    public void run() {
        MediaPagerOptionsListener.callShowDetails(listener, fileModel);
    }
}
