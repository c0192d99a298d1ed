package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.MediaSelectionFragment;

/**
 * Forwards the dialog action to onExternalStorageDenied (the write-permission warning's button that
 * picks the folder anew) of the fragment captured at construction.
 */
public class MediaSelectionRefreshListener implements AlertDialogBuilder.ActionCallback {

    private final MediaSelectionFragment fragment;

    public MediaSelectionRefreshListener(MediaSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogBuilder builder, Response2 response) {
        fragment.onExternalStorageDenied((AppDialog) builder, DialogAction.valueOf(response.name()));
    }
}
