package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Positive button of the add-storage dialog: passes the dialog and pressed action to the fragment's
 * grant-access handler.
 */
public class AllFilesCallback implements MaterialDialog.SingleButtonCallback {
    private final AllFilesSelectionFragment fragment;

    public AllFilesCallback(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(MaterialDialog dialog, DialogAction action) {
        this.fragment.onGrantAccessPositive(dialog, com.afollestad.materialdialogs.DialogAction.valueOf(action.name()));
    }
}
