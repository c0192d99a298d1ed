package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Dialog callback that forwards selection-dialog actions together with its fragment.
 */
public class AllFilesActionListener implements AppDialog.ActionCallback {
    private final AllFilesSelectionFragment fragment;

    public AllFilesActionListener(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(AppDialog dialog, DialogAction which) {
        AllFilesSelectionFragment.onSelectionDialogAction(fragment, dialog, which);
    }
}
