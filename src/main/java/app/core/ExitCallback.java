package app.core;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Positive button of the leave-with-selection dialog: closes the dialog and the file picker.
 */
public class ExitCallback implements u1c3u131.u237 {
    private final AllFilesSelectionFragment fragment;

    public ExitCallback(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ˊ(u1c3u131 dialog, DialogAction which) {
        fragment.onExitConfirmed(dialog, which);
    }
}
