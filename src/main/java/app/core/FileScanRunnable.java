package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

/**
 * Holds the fragment until it runs, then shows its auto-sync dialog through the fragment.
 */
public class FileScanRunnable implements Runnable {
    private final FilesMainFragment fragment;

    public FileScanRunnable(FilesMainFragment filesMainFragment) {
        this.fragment = filesMainFragment;
    }

    @Override
    public void run() {
        this.fragment.showAutoSyncDialog();
    }
}
