package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Negative button of the add-storage dialog: tells the fragment that access was denied.
 */
public class AllFilesActionListener implements AppDialog.ActionCallback {
    private final AllFilesSelectionFragment fragment;

    public AllFilesActionListener(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(AppDialog dialog, DialogAction which) {
        fragment.onAccessDenied((AppMaterialDialog) dialog, com.afollestad.materialdialogs.DialogAction.valueOf(which.name()));
    }
}
