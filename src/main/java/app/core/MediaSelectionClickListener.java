package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.MediaSelectionFragment;

/**
 * Forwards the dialog action to handleClick along with the fragment captured at construction.
 */
public class MediaSelectionClickListener implements AlertDialogBuilder.ActionCallback {

    private final MediaSelectionFragment fragment;

    public MediaSelectionClickListener(MediaSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogBuilder builder, Response response) {
        MediaSelectionFragment.handleClick(fragment, builder, response);
    }
}
