package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Passes the dialog and pressed action to the fragment's grant-access handler. Every button goes
 * there.
 */
public class AllFilesCallback implements MaterialDialog.SingleButtonCallback {
    private final AllFilesSelectionFragment fragment;

    public AllFilesCallback(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(MaterialDialog dialog, DialogAction action) {
        AllFilesSelectionFragment.dispatchGrantAccess(this.fragment, dialog, action);
    }
}
