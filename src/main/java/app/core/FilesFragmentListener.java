package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

import app.core.AppMaterialDialog;

/**
 * Forwards dialog button callbacks to FilesMainFragment.onFeedbackClick, passing the
 * fragment captured at construction along with the dialog and action.
 */
public class FilesFragmentListener implements AppDialog.ActionCallback {
    private final FilesMainFragment fragment;

    public FilesFragmentListener(final FilesMainFragment fragment) {
        this.fragment = fragment;
    }

     @Override
     public void onAction(final AppDialog dialog,
                                                        final DialogAction dialogAction) {
            this.fragment.onFeedbackClick(dialog, dialogAction);
        }
}
