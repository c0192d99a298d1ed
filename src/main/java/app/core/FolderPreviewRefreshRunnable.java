package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

/**
 * Lets showRefreshing be posted and run later on the captured fragment.
 */
public class FolderPreviewRefreshRunnable implements Runnable {
    private final FolderPreviewFragment fragment;

    public FolderPreviewRefreshRunnable(FolderPreviewFragment folderPreviewFragment) {
        this.fragment = folderPreviewFragment;
    }

    @Override
    public void run() {
        this.fragment.showRefreshing();
    }
}
