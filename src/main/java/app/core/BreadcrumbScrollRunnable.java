package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Scrolls the breadcrumb bar to its last crumb once the new crumb buttons are attached.
 */
public class BreadcrumbScrollRunnable implements Runnable {
    private final AllFilesSelectionFragment fragment;

    public BreadcrumbScrollRunnable(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollBreadcrumbsToEnd();
    }
}
