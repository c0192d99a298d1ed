package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerOptionsListener;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;

/**
 * The RENAME option of a file's options sheet, run after the sheet has closed: hands the file's
 * container back to the list page.
 */
public class RenameFileRunnable implements Runnable {

    private final FilesPagerOptionsListener listener;
    private final EncryptedFileContainer container;

    public RenameFileRunnable(FilesPagerOptionsListener listener, EncryptedFileContainer container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void run() {
        FilesPagerOptionsListener.callNotifyContainerChanged(listener, container);
    }
}
