package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

/**
 * Runs a deferred action on the provided {@link FilesMainFragment}
 */
public class FilesMainReloadRunnable implements Runnable {

    /**
     * The {@link FilesMainFragment} to dispatch events to
     */
    private final FilesMainFragment fragment;

    /**
     * Constructor
     * Creates a new {@link FilesMainReloadRunnable} with the provided {@link FilesMainFragment}
     *
     * @param fragment {@link FilesMainFragment} to handle events for
     */
    public FilesMainReloadRunnable(FilesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Opens the auto-sync dialog for the fragment held since construction, whenever this
        // runnable is finally run.
        fragment.showAutoSyncDialog();
    }
}
