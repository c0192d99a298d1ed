/*
 * Wraps an ImagePreviewFragment in a Runnable so that the static
 * ImagePreviewFragment.finishFragment call on that fragment can be queued and run later.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.ImagePreviewFragment;

public class PreviewRunnable implements Runnable {
    private final ImagePreviewFragment fragment;

    public PreviewRunnable(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ImagePreviewFragment.finishFragment(fragment);
    }
}
