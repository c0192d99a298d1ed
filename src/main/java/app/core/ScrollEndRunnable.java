package app.core;

import android.widget.HorizontalScrollView;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Scrolls a horizontal scroll view to its right end when run.
 */
public class ScrollEndRunnable implements Runnable {
    private final HorizontalScrollView scrollView;

    public ScrollEndRunnable(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        AllFilesSelectionFragment.scrollToEnd(scrollView);
    }
}
