/*
 * Runnable that asks the given files fragment to show its unlink dialog when run, so anything that
 * accepts a Runnable can defer the call.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

public class FilesMainRefresher implements Runnable {
    private final FilesMainFragment fragment;

    public FilesMainRefresher(FilesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showUnlinkDialog();
    }
}
