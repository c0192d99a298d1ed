package app.core;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Positive button of the leave-with-selection dialog: closes the dialog and the file picker.
 */
public class ExitCallback implements AppMaterialDialog.ButtonListener {
    private final AllFilesSelectionFragment fragment;

    public ExitCallback(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        fragment.onExitConfirmed(dialog, which);
    }
}
