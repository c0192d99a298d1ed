package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.MediaSelectionFragment;

/**
 * Passes dialog actions to the MediaSelectionFragment given at construction, which is held as long
 * as this listener.
 */
public class MediaSelectionListener implements AlertDialogBuilder.ActionCallback {

    private final MediaSelectionFragment mediaFragment;

    public MediaSelectionListener(MediaSelectionFragment mediaSelectionFragment) {
        this.mediaFragment = mediaSelectionFragment;
    }

    /**
     * Forwards the dialog callback to the fragment
     *
     * @param dialog the alert dialog
     * @param which  the dialog action
     */
    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 which) {
        MediaSelectionFragment.handleDialogAction(mediaFragment, dialog, which);
    }
}
