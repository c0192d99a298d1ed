package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.MediaSelectionFragment;

/**
 * Forwards the dialog action to onWritePermissionGranted (the encryption dialog's positive button)
 * of the fragment captured at construction.
 */
public class MediaSelectionClickListener implements AlertDialogBuilder.ActionCallback {

    private final MediaSelectionFragment fragment;

    public MediaSelectionClickListener(MediaSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogBuilder builder, Response2 response) {
        fragment.onWritePermissionGranted((AppDialog) builder, DialogButton.valueOf(response.name()));
    }
}
