package app.core;

import android.view.ViewTreeObserver;

/**
 * Moves the image picker's empty cart out of sight on each layout pass, when its height is known.
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ImagePickerFragment fragment;

    LayoutReadyListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.openDocumentTree();
    }
}
