package app.core;

import android.view.ViewTreeObserver;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Moves the empty cart out of sight on each layout pass, when the cart's height is known.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final AllFilesSelectionFragment fragment;

    public GlobalLayoutListener(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.hideEmptyCart();
    }
}
