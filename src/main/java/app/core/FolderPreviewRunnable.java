/*
 * Keeps a strong reference to the fragment for as long as the runnable is held, and does nothing
 * else when run.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

/**
 * Runnable that calls FolderPreviewFragment.scrollBreadcrumbsToEnd for the captured fragment.
 */
public class FolderPreviewRunnable implements Runnable {
    private final FolderPreviewFragment fragment;

    public FolderPreviewRunnable(FolderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollBreadcrumbsToEnd();
    }
}
