package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment$10;

/**
 * Runnable form of the selection update, so it can be handed to a runner.
 */
public class FileSelectionRunnable implements Runnable {

    private final AllFilesSelectionFragment$10 target;

    public FileSelectionRunnable(AllFilesSelectionFragment$10 target) {
        this.target = target;
    }

    @Override
    public void run() {
        AllFilesSelectionFragment$10.runSelectionUpdate(target);
    }
}
