package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

/**
 * Holds a strong reference to the fragment until it runs. The run method passes both fields
 * unchanged to the fragment's startFileSelection.
 */
public class FileRefreshRunnable implements Runnable {
    private final FilesMainFragment fragment;

    private final String value;
    public FileRefreshRunnable(FilesMainFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void run() {
        this.fragment.startFileSelection(this.value);
    }
}
