package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

/**
 * Runs a deferred action on the provided {@link FilesMainFragment}
 */
public class FilesMainRefreshRunnable implements Runnable {

    /**
     * The {@link FilesMainFragment} to dispatch events to
     */
    private final FilesMainFragment fragment;

    /**
     * Constructor
     * Creates a new {@link FilesMainRefreshRunnable} for the provided {@link FilesMainFragment} instance
     *
     * @param fragment {@link FilesMainFragment} to handle events for
     */
    public FilesMainRefreshRunnable(FilesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Opens the confirm dialog for the fragment held since construction, whenever this
        // runnable is finally run.
        fragment.showConfirmDialog();
    }
}
