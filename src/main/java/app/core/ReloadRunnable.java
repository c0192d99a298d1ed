package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Lists the current folder again, posted after the selection was cleared so cleared items reappear.
 */
public class ReloadRunnable implements Runnable {
    private final AllFilesSelectionFragment fragment;

    public ReloadRunnable(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadCurrent();
    }
}
