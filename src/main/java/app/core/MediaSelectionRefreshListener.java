package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.MediaSelectionFragment;

/**
 * Forwards the dialog action to handleRefresh along with the fragment captured at construction.
 */
public class MediaSelectionRefreshListener implements AlertDialogBuilder.ActionCallback {

    private final MediaSelectionFragment fragment;

    public MediaSelectionRefreshListener(MediaSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogBuilder builder, Response response) {
        MediaSelectionFragment.handleRefresh(fragment, builder, response);
    }
}
