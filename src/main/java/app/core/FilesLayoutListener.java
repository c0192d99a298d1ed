/*
 * Global layout listener that calls hideFab on its FilesMainFragment each time the observed view
 * tree finishes a layout pass.
 */
package app.core;

import android.view.ViewTreeObserver;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

public class FilesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FilesMainFragment fragment;

    public FilesLayoutListener(FilesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.hideFab();
    }
}
