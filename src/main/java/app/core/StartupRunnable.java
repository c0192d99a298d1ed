package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Posted when the file list is first set up: shows the pull-to-refresh spinner until the first listing arrives.
 */
public class StartupRunnable implements Runnable {
    private final AllFilesSelectionFragment fragment;

    public StartupRunnable(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showRefreshing();
    }
}
