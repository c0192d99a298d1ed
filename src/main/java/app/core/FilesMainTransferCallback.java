package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

import app.core.AppMaterialDialog;

/**
 * Forwards dialog button callbacks to the provided {@link FilesMainFragment} instance
 */
public class FilesMainTransferCallback implements AppDialog.ActionCallback {

    /**
     * The {@link FilesMainFragment} to handle actions for
     */
    private final FilesMainFragment fragment;

    /**
     * Creates a new {@link FilesMainTransferCallback} to handle actions for the provided {@link FilesMainFragment} instance
     *
     * @param fragment {@link FilesMainFragment} to handle actions for
     */
    public FilesMainTransferCallback(FilesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(AppDialog dialog, DialogAction action) {
        // Every dialog callback goes to onSignOutClick for the held fragment, with the dialog and
        // the action passed on unchanged.
        fragment.onSignOutClick(dialog, action);
    }
}
