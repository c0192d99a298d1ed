package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerCabCallback;

/**
 * Run a moment after every media file has been selected: brings the selection bar's select-all
 * item back to its title.
 */
public class ScrollToFilesRunnable implements Runnable {

    private final MediaPagerCabCallback callback;

    public ScrollToFilesRunnable(MediaPagerCabCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MediaPagerCabCallback.callUpdateSelectAllTitle(callback);
    }
}
