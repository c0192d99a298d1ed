package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

/**
 * The DETAILS option of a file's options sheet, run after the sheet has closed: shows the file's
 * details.
 */
public class ShowDetailsRunnable implements Runnable {

    private final FilesPagerOptionsListener listener;
    private final EncryptedFileDBModel fileModel;

    public ShowDetailsRunnable(FilesPagerOptionsListener listener, EncryptedFileDBModel fileModel) {
        this.listener = listener;
        this.fileModel = fileModel;
    }

    @Override
    public void run() {
        FilesPagerOptionsListener.callShowFileDetails(listener, fileModel);
    }
}
